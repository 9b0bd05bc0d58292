/*
 * Shows the items of one content section as a list and opens a LocationDetailFragment for a tapped
 * row. The section is chosen by a menu position set with setPosition before the fragment is
 * attached. The lifecycle order matters: onCreate loads preferences, onCreateView inflates the
 * ListView, and onActivityCreated restores the saved position and title, then attaches the
 * adapter. Rows show the translated name and address, the phone text as stored, and a pin icon.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;

public class LocationListFragment extends Fragment {
    /**
     * -1 means no position was set. onActivityCreated then returns before any adapter or click listener is
     * attached.
     */
    public int position = -1;
    /**
     * Assigned in onCreateView, which runs before onActivityCreated sets its adapter.
     */
    public ListView listView = null;
    public NavigationHost host;
    public NavigationMenu menu;
    public Contents contents;
    public Translations translations;
    public AppConfig themeColors;
    /**
     * The adapter reads rows from this field, so it must be set before setAdapter.
     */
    public Contents.Section selectedLocation;
    public String title;
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) inflater.inflate(
                LayoutIds.contact_list, container, false);
        listView.setBackgroundResource(android.R.color.white);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the saved bundle supplies position and title, replacing any values set
        // through setPosition or setTitle.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPos");
            title = savedInstanceState.getString("fragmentTitle");
        }
        // The cast throws if getActivity() is not a NavigationHost.
        host = (NavigationHost) getActivity();
        if (position == -1) {
            return;
        }

        // The shared App objects are read only after the position check, so an unset fragment
        // never touches them.
        themeColors = App.appConfig;
        translations = App.translations;
        contents = App.contents;
        menu = App.menu;
        // Captured as a local so the click listener keeps the location selected here.
        final Contents.Section selectedLocation = contents.get(menu.getContent(position));
        this.selectedLocation = selectedLocation;
        listView.setAdapter(new LocationAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored once getActivity() returns null. Here position is the tapped row, not the
                // field.
                if (getActivity() == null) return;
                if (host != null) {
                    LocationDetailFragment fragment = new LocationDetailFragment();
                    // The detail fragment gets the row index and the whole section, so it can read
                    // that row's fields.
                    fragment.setPosition(position);
                    fragment.setLocation(selectedLocation);
                    // preferences is assigned in onCreate, so onCreate must run before a tap or a getView
                    // call.
                    fragment.setTitle(translations.translate(AppUtils.getLanguage(preferences), title));
                    AppUtils.logWebAction("Location_fragmentTitle", translations.translate(AppUtils.getLanguage(preferences), title));
                    host.showFragment(true, fragment, 0);
                }
            }
        });
    }

    /**
     * Must be called before the fragment is shown; the title is translated only when a row is
     * tapped.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated, or a recreated fragment
        // returns with position -1 and an empty list.
        outState.putInt("mPos", position);
        outState.putString("fragmentTitle", title);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Counts and fills rows from selectedLocation, which is always set before this adapter is
     * created.
     */
    public class LocationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedLocation.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; getView reads each row's fields by index from
            // selectedLocation.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as its id, so the click listener can pass it on directly.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            // A recycled row is reused as is, and a new one is inflated only when none is passed
            // in.
            if (row == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(LayoutIds.location_row, parent, false);

            }
            // Each field is read by row index and key, so row 2 shows item 2's name, address and
            // phone.
            String name = selectedLocation.getField(position, Contents.NAME_KEY);
            String address = selectedLocation.getField(position, Contents.ADDRESS_KEY);
            String tel = selectedLocation.getField(position, Contents.TEL_KEY);

            TextView titleTextView = (TextView) row.findViewById(ViewIds.row_title);
            TextView addressTextView = (TextView) row.findViewById(ViewIds.row_title1);
            TextView telTextView = (TextView) row.findViewById(ViewIds.row_title2);
            titleTextView.setTypeface(App.typeface);
            addressTextView.setTypeface(App.typeface);
            telTextView.setTypeface(App.typeface);

            // Name and address share the "Font_main" color, while the phone uses its own
            // "Location_List_Tel" color.
            titleTextView.setTextColor(themeColors.getColor("Font_main"));
            addressTextView.setTextColor(themeColors.getColor("Font_main"));
            telTextView.setTextColor(themeColors.getColor("Location_List_Tel"));
            titleTextView.setText(translations.translate(AppUtils.getLanguage(preferences), name));
            addressTextView.setText(translations.translate(AppUtils.getLanguage(preferences), address));
            // The phone text is shown as stored, while name and address are translated into the
            // current language.
            telTextView.setText(tel);
            ImageView icon = (ImageView) row.findViewById(ViewIds.row_icon);
            icon.setImageResource(DrawableResources.location_pin_g);


            return row;
        }
    }
}
