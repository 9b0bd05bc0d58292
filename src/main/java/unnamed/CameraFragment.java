/*
 * onCreateView builds a padded TextView in code instead of inflating a layout. Its text is the
 * uniNum of the section that the menu item at position names, translated into the stored language.
 * showInfoDialog passes the call on to MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralevan.SecondStage.MainActivity;
import com.zenbetix.como.library.App;

/**
 * The talk page of the menu (openCamera/cameraView): shows the page's info text; the toolbar's info
 * button shows it as a dialog.
 */
public class CameraFragment extends Fragment {
    private int position;

    /**
     * Must run before the view is created; otherwise position stays 0, the first menu item.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView info = new TextView(getActivity());
        info.setPadding(32, 32, 32, 32);
        info.setText(App.translations.translate(AppUtils.getLanguage(getActivity().getSharedPreferences(getString(R.string.KEY),
                Context.MODE_PRIVATE)), App.contents.getUniNum(App.menu.getContent(position))));
        return info;
    }

    /**
     * Uses the position argument, not the field; any host activity other than MainActivity fails
     * the cast with ClassCastException.
     */
    public void showInfoDialog(Activity activity, int position) {
        ((MainActivity) activity).showInfoDialog(activity, position);
    }
}
