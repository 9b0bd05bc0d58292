/*
 * Shows staff from one entry of App.contents in a two-column grid. A caller names the entry with
 * setListContent, onCreateView sets up the RecyclerView, and onActivityCreated looks the entry up
 * and attaches a StaffGridAdapter with the current App.appConfig theme. The entry key is written
 * to saved state and read back on recreation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.como.library.App;

public class StaffGridFragment extends Fragment {

    /**
     * Key into App.contents choosing which entry's items are listed.
     */
    public String listContent;
    public StaffGridAdapter adapter;

    public RecyclerView recyclerView;
    public Contents contents;
    public AppConfig theme;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.reformabit_product_grid_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        // Staff are laid out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A detached fragment has no activity to build the adapter with, so setup is skipped.
        if (getActivity() == null)
            return;
        if (savedInstanceState != null) {
            savedInstanceState.getInt("mPos");
            savedInstanceState.getString("fragmentTitle");
            // Without saved state, listContent must be set through setListContent before onActivityCreated runs.
            listContent = savedInstanceState.getString("staffListContent");
        }

        theme = App.appConfig;
        contents = App.contents;
        // contents.get(listContent) must return an entry; its item list is handed to the adapter
        // by reference.
        adapter = new StaffGridAdapter(contents.get(listContent).getItems(),getActivity(), theme);
        recyclerView.setAdapter(adapter);

    }

    public void setLabel(String s) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setGridPosition(int position) {
    }

    /**
     * Only stores the key; it takes effect when onActivityCreated next builds the adapter.
     */
    public void setListContent(String dataId) {
        listContent = dataId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment looks up the same entry.
        outState.putString("staffListContent", listContent);
    }
}
