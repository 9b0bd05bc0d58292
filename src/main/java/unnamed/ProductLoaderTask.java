package unnamed;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;

/**
 * Loads the app's products (getProductList) for a product page and hands the ProductList to the
 * page's onTaskCompleted; a failed load hands null, which the page ignores. Stops the page's spinner.
 */
public class ProductLoaderTask extends AsyncTask<Void, Void, ProductList> {
    public String link;
    public FragmentListener listener;
    public SwipeRefreshLayout refreshView;

    public ProductLoaderTask(String apiUrl, String appId, String title, String lang, FragmentListener listener, SwipeRefreshLayout refreshView) {
        link = (apiUrl + "?action=getProductList&appId=:app_id&lang=:lang").replace(":app_id", appId).replace(":lang", lang);
        this.listener = listener;
        this.refreshView = refreshView;
    }

    @Override
    protected ProductList doInBackground(Void... params) {
        try {
            JSONObject json = JsonFetcher.fetch(link);
            return json.optBoolean("status") ? new ProductList(json.getJSONArray("data")) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ProductList result) {
        refreshView.setRefreshing(false);
        listener.onTaskCompleted(result);
    }
}
