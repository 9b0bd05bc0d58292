/*
 * Builds a settings screen with a notification switch, a version label and one button per
 * language. onCreateView reads the preferences and the stored language, shows the version name,
 * and ties the switch to the "notification" key. onActivityCreated fills in labels and language
 * buttons only when position is not -1. It highlights the button for the stored language. A click
 * on a different language goes through selectLanguage to saveLanguage. That method writes the code
 * under "language" and then finishes or recreates the activity so the screen is rebuilt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

public class SettingsFragment extends Fragment {
    public SharedPreferences prefs;
    public AppConfig theme;
    public Translations labels;

    public View rootView;
    /**
     * Tag passed to AppUtils.logWebAction.
     */
    public String tag = SettingsFragment.class.getSimpleName();
    public Languages languages;
    /**
     * -1 means unset. It is set by setPosition or restored from "mPos", and onActivityCreated
     * builds the content only when it is not -1.
     */
    public int position = -1;
    public LinearLayout settingsLayout;
    public LinearLayout mainLayout;
    public FButton moreButton;
    public Switch notificationSwitch;
    /**
     * Read once in onCreateView; it decides which language button gets the primary colours.
     */
    public String selectedLanguage;
    public View separatorLine;
    public TextView languageText;
    public TextView titleText;
    /**
     * Loop counter held as a field, so after the loop it equals the number of languages.
     */
    public int languageIndex;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Uses the application's preferences file named by StringIds.KEY, the same file
        // saveLanguage writes.
        prefs = getActivity().getApplication().getSharedPreferences(getString(StringIds.KEY), Context.MODE_PRIVATE);
        selectedLanguage = AppUtils.getLanguage(prefs);
        // Setup the view
        rootView = inflater.inflate(LayoutIds.setting, container, false);

        String versionName;
        try {
            // Prefixes the installed version name with "v"; if the package cannot be found, a
            // fixed text is shown instead.
            versionName = "v" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "v2.0.0 T";
        }
        TextView versionnumber = (TextView) rootView.findViewById(ViewIds.version_code);
        versionnumber.setText(versionName);
        mainLayout = (LinearLayout) rootView.findViewById(ViewIds.LinearLayoutMain);

        settingsLayout = (LinearLayout) rootView.findViewById(ViewIds.LinearLayout1);
        separatorLine = mainLayout.findViewById(ViewIds.line);
        languageText = (TextView) mainLayout.findViewById(ViewIds.Language);
        titleText = (TextView) mainLayout.findViewById(ViewIds.row_title);
        notificationSwitch = (Switch) mainLayout.findViewById(ViewIds.switch1);
        // A missing key reads as true, so notifications start switched on.
        if (prefs.getBoolean("notification",true)) {
            notificationSwitch.setChecked(true);
        }else{
            notificationSwitch.setChecked(false);
        }

        // Each toggle is written straight away with a synchronous commit.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor;
                editor = getPrefs(SettingsFragment.this).edit();
                editor.putBoolean("notification",isChecked);
                editor.commit();
            }
        });
        return rootView;
    }

    /**
     * Static accessor the switch listener uses to reach the preferences.
     */
    public static SharedPreferences getPrefs(SettingsFragment settingsFragment) {
        return settingsFragment.prefs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored position is used only when setPosition has not already set one.
            if (position == -1) {
                position = savedInstanceState.getInt("mPos");
            }
        }
        AppUtils.logWebAction(tag, "onActivityCreated");

        theme = App.appConfig;
        labels = App.translations;
        languages = App.languages;
        if (position != -1) {
            // For one specific app id, the settings layout and the separator line are hidden; the
            // labels and language buttons are still built.
            if (App.appId.equals("com.example.storefront.main")) {
                settingsLayout.setVisibility(View.GONE);
                separatorLine.setVisibility(View.GONE);
            }

            titleText.setText(labels.translate(AppUtils.getLanguage(prefs), "@notificationSwitchLabel"));
            titleText.setTextColor(theme.getColor("Font_main"));
            titleText.setTypeface(App.typeface);

            separatorLine.setBackgroundColor(theme.getColor("Navi_Line"));

            languageText.setText(labels.translate(AppUtils.getLanguage(prefs), "@settingLangSelect"));
            languageText.setTextColor(theme.getColor("Font_main"));
            languageText.setTypeface(App.typeface);


            // The loop counts entries through labels.getCount(), while each button's name and code
            // come from languages at the same index.
            for (languageIndex = 0; languageIndex < labels.getCount(); languageIndex++) {
                View layout = getActivity().getLayoutInflater().inflate(LayoutIds.setting_row, ((ViewGroup) rootView), false);
                moreButton = (FButton) layout.findViewById(ViewIds.moreButton);
                moreButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                moreButton.setText(languages.getDisplayName(languageIndex));
                moreButton.setTextSize(20);
                // setWidth takes pixels, so the button width does not scale with screen density.
                moreButton.setWidth(270);
                moreButton.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                String package_name = AppUtils.getAppIdFromContext(getActivity());
                // The app id read from the context chooses the style: one id gets flat, square
                // buttons with a fixed highlight colour; all others get themed colours, a shadow
                // and rounded corners.
                switch (package_name) {
                    case "com.example.storefront.main":
                        if (languages.getCode(languageIndex).equals(selectedLanguage)) {
                            moreButton.setTextColor(theme.getColor("Button_Pri_Font"));
                            moreButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
                        } else {
                            moreButton.setTextColor(theme.getColor("Button_Sec_Font"));
                            moreButton.setButtonColor(theme.getColor("Button_Sec"));
                        }
                        moreButton.setTypeface(App.typeface);
                        moreButton.setShadowEnabled(false);
                        moreButton.setCornerRadius(0);
                        break;
                    default:
                        // the selected language gets the primary button colours
                        if (languages.getCode(languageIndex).equals(selectedLanguage)) {
                            moreButton.setTextColor(theme.getColor("Button_Pri_Font"));
                            moreButton.setButtonColor(theme.getColor("Button_Pri"));
                        } else {
                            moreButton.setTextColor(theme.getColor("Button_Sec_Font"));
                            moreButton.setButtonColor(theme.getColor("Button_Sec"));
                        }
                        moreButton.setTypeface(App.typeface);
                        moreButton.setShadowColor(theme.getColor("Button_Sdw"));
                        moreButton.setShadowEnabled(true);
                        moreButton.setShadowHeight(0);
                        moreButton.setCornerRadius(14);
                        break;
                }

                // Each button's view id is its language index.
                moreButton.setId(languageIndex);
                // languageIndex is a field that ends the loop equal to the count, so each listener
                // keeps its own copy of the index.
                final int buttonIndex = languageIndex;
                moreButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        SharedPreferences prefs = getActivity().getApplication().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
                        // Compares against the language currently saved. For example, with "en"
                        // saved, a click on the "en" button does nothing, and no recreate happens.
                        String language_code = prefs.getString("language", null);

                        if (!language_code.equals(getLanguages(SettingsFragment.this).getCode(buttonIndex))) {
                            selectLanguage(SettingsFragment.this, getLanguages(SettingsFragment.this).getCode(buttonIndex));
                        }
                    }
                });
                mainLayout.addView(layout);
            }


        }
    }

    public static Languages getLanguages(SettingsFragment settingsFragment) {
        return settingsFragment.languages;
    }

    /**
     * Static entry point that the click listener uses to call saveLanguage.
     */
    public static void selectLanguage(SettingsFragment settingsFragment, String language) {
        settingsFragment.saveLanguage(language);
    }


    public final void saveLanguage(String language_code) {
        // A synchronous commit writes the code before the activity is finished or recreated below.
        SharedPreferences prefs = getActivity().getApplication().getSharedPreferences(getString(StringIds.KEY), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", language_code);
        editor.commit();
        //recreate the activity after language changed

        if(getActivity().getString(StringIds.APPID).equals("com.example.alpha.studio")||getActivity().getString(StringIds.APPID).equals("com.example.beta.console")||getActivity().getString(StringIds.APPID).equals("com.example.gamma.console")){
            getActivity().finish();
        }else {
            getActivity().recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves position under "mPos", which onActivityCreated reads back when position is still
        // -1.
        savedInstanceState.putInt("mPos", position);
    }
}
