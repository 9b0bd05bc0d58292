/*
 * Collects email, height and weight from a user who has a current Profile, then starts
 * registration once the terms are accepted. onCreateView fills the screen from the profile and
 * SharedPreferences and wires two steps: the register button validates the fields, saves them to
 * preferences and opens the terms dialog, and the dialog's agree button runs RegisterTask. Without
 * a profile the fragment backs out and leaves its fields null. The toolbar is themed later, in
 * onActivityCreated.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.Profile;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

public class RegisterFragment extends ToolbarFragment {

    private FButton registerButton;
    private EditText heightEdit;
    private EditText weightEdit;
    private EditText emailEdit;
    /**
     * Set only by the dialog's agree button; onDestroyView cancels and clears it.
     */
    private RegisterTask registerTask;
    /**
     * Stays null when onCreateView found no profile, hence the check in onDestroyView.
     */
    private CheckBoxDialog termsDialog;
    /**
     * Private preferences named by R.string.KEY; they supply the stored screen size, name and
     * email, and receive the entered values.
     */
    private SharedPreferences preferences;
    private View rootView;
    private AppConfig appConfig;

    /**
     * Cancels any pending registration and closes the terms dialog when the view is destroyed, so
     * neither outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (termsDialog != null) {
            termsDialog.dismiss();
        }
        if (registerTask != null) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.register, container, false);
        // With no profile the host activity goes back, yet the inflated rootView is still returned
        // below with none of its fields set up.
        if (Profile.getCurrentProfile() == null) {
            getActivity().onBackPressed();
        } else {
            Profile session = Profile.getCurrentProfile();


            ImageView profileImage = (ImageView) rootView.findViewById(R.id.profile_image);
            preferences = getActivity().getSharedPreferences(getActivity().getString(R.string.KEY), Context.MODE_PRIVATE);
            // The picture is asked for at 45% of the stored screen width and 30% of its height;
            // with the defaults 720 and 1280 that is 324 by 384 pixels. The same size is computed
            // again for the load and for resize, and the load is skipped when no URI comes back.
            if (session.getProfilePictureUri(Double.valueOf(preferences.getInt("screenWidth", 720) * 0.45).intValue(), Double.valueOf(preferences.getInt("screenHeight", 1280) * 0.3).intValue()) != null) {
                RequestCreator imageRequest = App.imageLoader.load(session.getProfilePictureUri(Double.valueOf(preferences.getInt("screenWidth", 720) * 0.45).intValue(), Double.valueOf(preferences.getInt("screenHeight", 1280) * 0.3).intValue()));
                imageRequest.error(R.drawable.loading);
                imageRequest.placeholder(R.drawable.loading);
                imageRequest.resize(Double.valueOf(preferences.getInt("screenWidth", 720) * 0.45).intValue(), Double.valueOf(preferences.getInt("screenHeight", 1280) * 0.3).intValue());
                imageRequest.noFade();
                imageRequest.into(profileImage);
            }

            TextView userName = (TextView) rootView.findViewById(R.id.user_name);
            // A non-empty stored Member_Name wins; an absent or empty one falls back to the
            // profile name.
            String name = preferences.getString("Member_Name", "");
            if (!name.equals("")) {
                userName.setText(name);
            } else {
                userName.setText(session.getName());
            }

            // The email field is prefilled only when Member_Email was stored earlier, such as by a
            // previous press of the register button.
            String email = preferences.getString("Member_Email", null);
            emailEdit = (EditText) rootView.findViewById(R.id.user_email_edit);
            if (email != null) {
                emailEdit.setText(email);
            }

            heightEdit = (EditText) rootView.findViewById(R.id.user_height_edit);
            weightEdit = (EditText) rootView.findViewById(R.id.user_weight_edit);

            termsDialog = new CheckBoxDialog(getActivity(), android.R.style.Theme_Black);
            // Not cancelable, so the dialog is left through its two buttons.
            termsDialog.setCancelable(false);
            termsDialog.setTitleText("條款及細則");
            termsDialog.setBodyText("\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247\u689d\u6b3e\u53ca\u7d30\u5247");
            termsDialog.setCheckBoxText("條款及細則條款及細則條款及細則條款及細則");
            termsDialog.setNegativeText("返回");
            termsDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here keeps the height, weight and email already committed by the
                    // register button.
                    termsDialog.cancel();
                }
            });
            termsDialog.setPositiveText("同意並注冊");
            termsDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registration starts, and the dialog closes, only when the box is ticked and
                    // the "Fb_plus_Member_login" flag is not set. Otherwise the tap does nothing and
                    // the dialog stays open.
                    if (termsDialog.checkBox.isChecked()) {
                        if (!preferences.getBoolean("Fb_plus_Member_login", false)) {
                            // A new task replaces any earlier reference, so onDestroyView cancels
                            // only the latest one.
                            registerTask = new RegisterTask(getActivity());
                            registerTask.execute();
                            termsDialog.dismiss();
                        }
                    }
                }
            });

            registerButton = (FButton) rootView.findViewById(R.id.registerButton);
            // Fill and shadow share one colour, with a corner radius of 5.
            registerButton.setButtonColor(AppUtils.getColor(getActivity(), R.color.fbutton_color_reformabit));
            registerButton.setShadowColor(AppUtils.getColor(getActivity(), R.color.fbutton_color_reformabit));
            registerButton.setCornerRadius(5);
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logWebAction("CLICK", "CLICK");
                    // Empty fields are checked before the email format, so a blank height shows
                    // "Please fill all fields" even if the email is also malformed. Only input
                    // passing both checks is saved.
                    if (emailEdit.getText().length() == 0 || heightEdit.getText().length() == 0 || weightEdit.getText().length() == 0) {
                        Toast.makeText(getActivity(), "Please fill all fields", Toast.LENGTH_SHORT).show();
                    } else if (!AppUtils.isValidEmail(emailEdit.getText().toString())) {
                        Toast.makeText(getActivity(), "Please fill in a valid email address", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("Member_Height", heightEdit.getText().toString());
                        editor.putString("Member_Weight", weightEdit.getText().toString());
                        editor.putString("Member_Email", emailEdit.getText().toString());
                        // commit() writes synchronously, so the values are in preferences before
                        // the dialog opens.
                        editor.commit();

                        termsDialog.show();

                    }
                }
            });

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Adds the main_single_icon menu to the toolbar found in view and hides its talk item.
     */
    private void setupToolbar(View view, String title) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.main_single_icon);
        Menu menuNav = toolbar.getMenu();
        final MenuItem talkItem = menuNav.findItem(R.id.talk);
        talkItem.setVisible(false);
    }


    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is themed only if setAppConfig was called before the activity was created.
        // title comes from the parent fragment.
        if (appConfig != null) {
            applyThemeToToolbar(rootView, appConfig, title);
            setupToolbar(rootView, title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets ADJUST_PAN on the host activity's window, so the window pans to keep the focused
        // field visible when the keyboard opens; nothing here restores the previous mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
