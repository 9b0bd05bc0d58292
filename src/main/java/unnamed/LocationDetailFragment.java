/*
 * setLocation must be called before the fragment is shown, because onActivityCreated reads the
 * section's fields at position for the name, address and phone. It then asks for the map
 * asynchronously, and onMapReady later reads lat and lng from the same section and position to
 * place a marker. name is kept in a field so the marker title matches the translated heading.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenbetix.como.library.App;

/**
 * One entry of a location list: its name, address and phone, and a map with a marker on it.
 */
public class LocationDetailFragment extends ToolbarFragment implements OnMapReadyCallback {
    public Contents.Section location;
    public String name;

    public void setLocation(Contents.Section location) {
        this.location = location;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppConfig theme = App.appConfig;
        // The language is read from the shared preferences file named by StringIds.KEY. It is used
        // to translate the name and address, while the phone is shown as stored.
        String lang = AppUtils.getLanguage(getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE));
        name = App.translations.translate(lang, location.getField(position, Contents.NAME_KEY));
        applyThemeToToolbar(getView(), theme, title);
        TextView nameText = getView().findViewById(R.id.row_title);
        TextView addressText = getView().findViewById(R.id.row_title1);
        TextView telText = getView().findViewById(R.id.row_title2);
        nameText.setText(name);
        addressText.setText(App.translations.translate(lang, location.getField(position, Contents.ADDRESS_KEY)));
        telText.setText(location.getField(position, Contents.TEL_KEY));
        nameText.setTextColor(theme.getColor("Font_main"));
        addressText.setTextColor(theme.getColor("Font_main"));
        telText.setTextColor(theme.getColor("Location_List_Tel"));
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // lat and lng are stored as strings and must be numeric; Double.parseDouble throws
        // otherwise.
        LatLng place = new LatLng(Double.parseDouble(location.getField(position, "lat")),
                Double.parseDouble(location.getField(position, "lng")));
        map.addMarker(new MarkerOptions().position(place).title(name));
        // Zoom 15 shows roughly street level, and moveCamera jumps there without animating.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
    }
}
