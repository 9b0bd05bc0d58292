package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** SectionLoadTask for the tabbed product pages, which take the result in onTaskCompleted. */
public class ProductLoaderTask extends SectionLoadTask {

    public ProductLoaderTask(String apiUrl, String appId, String title, String lang, FragmentListener listener, SwipeRefreshLayout refreshView) {
        super(apiUrl, appId, title, lang, listener, refreshView);
    }

    @Override
    protected void onPostExecute(ProductList result) {
        refreshView.setRefreshing(false);
        listener.onTaskCompleted(result);
    }
}
