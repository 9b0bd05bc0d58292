/*
 * Base fragment with helpers that style a layout's toolbar: title colour, typeface, background, a
 * scaled back icon chosen by application id, and a back-press on navigation click.
 * applyToolbarStyle takes raw values, while applyThemeToToolbar reads its colours from an
 * AppConfig. setupTalkMenu adds a menu item that is shown or hidden depending on whether the
 * activity has a talk icon. Each helper expects the view to contain the toolbar and toolbar title
 * ids.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;
import com.dralevan.SecondStage.MainActivity;

public class ToolbarFragment extends Fragment {
    /**
     * Stays -1 until setPosition is called, and is not read anywhere in this class.
     */
    public int position=-1;
    public String title;

    /**
     * Styles the toolbar from explicit values: titleColor is the title text colour and headerColor the
     * background colour. The title is always set to a single space.
     */
    public void applyToolbarStyle(View view, int titleColor,Typeface font , int headerColor)
    {
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        TextView  tv =toolbar.findViewById(ViewIds.toolbar_title);
        tv.setTextColor(titleColor);
        tv.setTypeface(font);
        tv.setText( " ");
        toolbar.setBackgroundColor(headerColor);
        // One specific application id gets the stat_back icon and every other id gets left; both
        // are scaled to 0.6 in each direction.
        switch (AppUtils.getAppIdFromContext(getActivity()))
        {
            case "com.zenbetix.sports.reformabit":
                toolbar.setNavigationIcon(   AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f,0.6f));
                break;

            default:
                toolbar.setNavigationIcon(   AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolbarFragment.this.getActivity().onBackPressed();
            }
        });
    }

    public void setupTalkMenu( View view ,  MainActivity mainActivity  )
    {
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.inflateMenu( MenuIds.main_single_icon);
        // With a null activity the menu is still inflated, but the talk item's visibility and
        // click handling stay as inflated.
        if(mainActivity !=null) {
            if (mainActivity.talkIcon !=null) {
                toolbar.getMenu().findItem(ViewIds.talk).setVisible(true);
                // The icon is built from the activity's talkIcon bitmap, scaled by 1.8 in each
                // direction.
                toolbar.getMenu().findItem(ViewIds.talk).setIcon( AppUtils.createScaledDrawableFromBitmap(getResources(), mainActivity.talkIcon,1.8f, 1.8f) );

                toolbar. setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        if(item.getItemId()== ViewIds.talk) {
                            if (mainActivity != null)
                                mainActivity.showTalk();
                        }
                        // Returns true for every menu item, so all clicks count as handled, not
                        // only clicks on the talk item.
                        return true;
                    }
                });
            } else {
                toolbar.getMenu().findItem(ViewIds.talk).setVisible(false);
            }
        }
    }

    public void applyThemeToToolbar(View view, AppConfig appConfig, String toolbarTitle){
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        TextView  tvToolbarTitle =toolbar.findViewById(ViewIds.toolbar_title);
        // The title colour comes from the Header_Font key of appConfig and the background from its
        // Header key.
        tvToolbarTitle.setTextColor(appConfig.getColor("Header_Font"));
        tvToolbarTitle.setTypeface(App.typeface);
        // A null title becomes a single space.
        tvToolbarTitle.setText(toolbarTitle== null? " " : toolbarTitle);
        toolbar.setBackgroundColor(appConfig.getColor("Header"));
        switch (AppUtils.getAppIdFromContext(getActivity()))
        {
            case "com.zenbetix.sports.reformabit":
                toolbar.setNavigationIcon(   AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f,0.6f));
                break;

            default:
                toolbar.setNavigationIcon(   AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolbarFragment.this.getActivity().onBackPressed();
            }
        });
    }

    /**
     * Only stores the title; neither styling helper reads it, and applyThemeToToolbar takes its
     * title as a parameter instead.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
    public void setPosition(int pos)
    {
        this.position = pos;
    }
}
