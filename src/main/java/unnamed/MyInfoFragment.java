/*
 * Shows the member profile screen: a picture, name and id, rows that open account info, purchase
 * records or a terms dialog, and a logout button. onCreate loads the SharedPreferences and
 * restores navPosition. onCreateView inflates the layout and looks up the logout button and id
 * view. onActivityCreated binds the rest, but only when the stored login flags and the current
 * Facebook profile allow it. refreshProfile repeats the picture, name and id binding and relies on
 * rootView and preferences already being set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

public class MyInfoFragment extends Fragment implements FragmentListener, AccountSelectListener {



    public View rootView;

    public SharedPreferences preferences;

    /**
     * -1 means no position has been set. onCreate restores the saved value only while it is still
     * -1, so a value given through setNavPosition before onCreate takes priority.
     */
    public int navPosition = -1;
    public TextView profileIdView;
    public NavigationHost listener;
    /**
     * Holds the most recently opened terms dialog. Its confirm listener cancels through this
     * field.
     */
    public ConfirmDialog dialog;

    @Override
    public void onTaskCompleted(Object result) {}

    public FButton logoutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false, so the returned view is added to the container by the fragment
        // machinery, not here.
        rootView = inflater.inflate(LayoutIds.m_general_myinfo_view, container, false);

        // initialize Views
        logoutButton = (FButton)rootView.findViewById(ViewIds.logout_button);
        profileIdView = (TextView)rootView.findViewById(ViewIds.profile_id);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement NavigationHost, or this cast throws ClassCastException.
        // preferences is already set at this point because onCreate runs before onActivityCreated.
        this.listener = (NavigationHost) getActivity();

        // Both checks must pass: the FB_Login preference must equal App.haveProfileTag, and the
        // member-login flag must be true. Either one failing skips all binding below.
        if(preferences.getString("FB_Login",App.noTokenTag).equals(App.haveProfileTag) && preferences.getBoolean("Fb_plus_Member_login",false)){
            // With no current profile, nothing below runs: the rows get no click listeners and the
            // logout button keeps its default look and has no handler.
            if(Profile.getCurrentProfile() != null) {

                Profile fbSession = Profile.getCurrentProfile();

                ImageView profile_image = (ImageView) rootView.findViewById(ViewIds.profile_image);

                // The picture is requested at 40% of the stored screen width and 30% of the stored
                // height. With the defaults 720 and 1280, that is (int)(720*0.4)=288 by
                // (int)(1280*0.3)=384.
                if(fbSession.getProfilePictureUri((int) (preferences.getInt("screenWidth",720) * 0.4), (int) (preferences.getInt("screenHeight",1280) * 0.3)) != null) {


                    final RequestCreator imageRequest = App.imageLoader.load(
                            fbSession.getProfilePictureUri((int) (preferences.getInt("screenWidth",720) * 0.4), (int) (preferences.getInt("screenHeight",1280) * 0.3)));

                    // Placeholder and error both use the loading drawable, so a failed load keeps
                    // showing it.
                    imageRequest.placeholder(AppDrawableIds.loading);
                    imageRequest.error(AppDrawableIds.loading);
                    // centerCrop needs a target size; fit() supplies it by waiting until the
                    // ImageView has been measured.
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(profile_image);
                }

                TextView profile_name = (TextView) rootView.findViewById(ViewIds.profile_name);

                // If the keys are missing, the name shows as empty text and the id shows as "0".
                profile_name.setText(preferences.getString("Member_Name", ""));
                profileIdView.setText(preferences.getString("Member_id", "0"));


                LinearLayout account_data_layout = (LinearLayout) rootView.findViewById(ViewIds.account_data);

                account_data_layout.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {

                        // This fragment is passed as the new fragment's listener. refreshProfile
                        // and onTaskCompleted are the callbacks this class overrides.
                        MyAccountInfoFragment newFrag = new MyAccountInfoFragment();
                        newFrag.setTitle(getResources().getString(StringIds.account_text));
                        newFrag.setListener(MyInfoFragment.this);

                        // The listener may be null when the host activity gave nothing usable, so
                        // the new fragment is shown only when it is non-null.
                        if (MyInfoFragment.this.listener != null) {
                            MyInfoFragment.this.listener.showFragment(true, newFrag, 0);
                        }
                    }
                });

                LinearLayout purchase_record_layout = (LinearLayout) rootView.findViewById(ViewIds.purchase_record);

                purchase_record_layout.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {

                        PurchaseRecordFragment newFrag = new PurchaseRecordFragment();
                        newFrag.setTitle("購買記錄");

                        if (MyInfoFragment.this.listener!= null) {
                            MyInfoFragment.this.listener.showFragment(true, newFrag, 0);
                        }
                    }
                });

                LinearLayout terms_and_condition = (LinearLayout) rootView.findViewById(ViewIds.terms_and_condition);

                terms_and_condition.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // Stored in the field rather than a local, so the confirm listener below
                        // cancels whichever dialog was assigned last.
                        dialog = new ConfirmDialog(getActivity(),android.R.style.Theme_Black);
                        dialog.setCancelable(true);
                        dialog.setTitleText("服務條款!");
                        dialog.setContentText("服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款服務條款");
                        dialog.setConfirmText("確定");
                        dialog.setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });

                //Normal Buttomn Style
                logoutButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.fbutton_color_reformabit));
                logoutButton.setShadowColor(ContextCompat.getColor(getActivity(), ColorIds.fbutton_shadowcolor_reformabit));


                //set logout listener
                logoutButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // A String switch. For the one app id listed, the host is cast to
                        // NavigationActivity and changeFragment(8) is called in place of the
                        // logout dialog; the cast throws if the host is another class.
                        switch (AppUtils.getAppIdFromContext(getActivity())){
                            case "com.zenbetix.sports.reformabit":

                                NavigationActivity.class.cast(getActivity()).changeFragment(8);

                                break;
                            default: {

                                // This local dialog hides the dialog field inside this branch.
                                LoadingDialog dialog = new LoadingDialog(getActivity(),LoadingDialog.SUCCESS_TYPE);

                                dialog.setTitleText("Logout Account");

                                dialog.setConfirmText("Yes");


                                dialog.setConfirmClickListener(new LoadingDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(LoadingDialog dialog) {

                                            // The order is: end the Facebook session, clear member
                                            // preferences, close the dialog, then restart. The
                                            // restart is last so the restarted activity comes up
                                            // after the logout and the preference clearing.
                                            LoginManager.getInstance().logOut();
                                            AppUtils.logWebAction("FbLogin", "YES");
                                            AppUtils.clearMemberPrefs(preferences.edit());
                                            dialog.cancel();
                                            AppUtils.restartActivity(getActivity());
                                    }
                                });

                                dialog.showCancelButton(true);
                                dialog.setCancelText("Cancel");
                                dialog.show();
                            }
                        }

                    }
                });
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved position is restored only after recreation (the bundle is non-null) and only if
        // none was set beforehand.
        if (savedInstanceState != null && this.navPosition == -1) {
            this.navPosition = savedInstanceState.getInt("mPos");
        }
        // Opens the preferences file named by StringIds.KEY in private mode. onActivityCreated and
        // refreshProfile both read this field, so it must be set first.
        this.preferences = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void refreshProfile() {

        // Unlike onActivityCreated, this checks neither the login flags nor whether a profile
        // exists. With no current profile, fbSession is null and the next call on it throws.
        // rootView must already be set by onCreateView.
        Profile fbSession = Profile.getCurrentProfile();

        ImageView profile_image = (ImageView) rootView.findViewById(ViewIds.profile_image);

        if(fbSession.getProfilePictureUri((int) (preferences.getInt("screenWidth",720) * 0.4), (int) (preferences.getInt("screenHeight",1280) * 0.3)) != null) {


            final RequestCreator imageRequest = App.imageLoader.load(
                    fbSession.getProfilePictureUri((int) (preferences.getInt("screenWidth",720) * 0.4), (int) (preferences.getInt("screenHeight",1280) * 0.3)));

            imageRequest.placeholder(AppDrawableIds.loading);
            imageRequest.error(AppDrawableIds.loading);
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(profile_image);
        }

        TextView profile_name = (TextView) rootView.findViewById(ViewIds.profile_name);

        profile_name.setText(preferences.getString("Member_Name", ""));
        profileIdView.setText(preferences.getString("Member_id", "0"));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "mPos", the same key onCreate reads back.
        outState.putInt("mPos", this.navPosition);
    }

    public void setNavPosition(int navPosition) {
        this.navPosition = navPosition;
    }


    /**
     * These static accessors take the fragment explicitly.
     */
    public static NavigationHost getListener(MyInfoFragment myInfoFragment) {
        return myInfoFragment.listener;
    }
    /**
     * Assigns the dialog and returns that same reference, so the call can be used inline.
     */
    public static ConfirmDialog setDialog(MyInfoFragment myInfoFragment, ConfirmDialog dialog) {
        myInfoFragment.dialog = dialog;
        return myInfoFragment.dialog;
    }

    public static ConfirmDialog getDialog(MyInfoFragment myInfoFragment) {
        return myInfoFragment.dialog;
    }

    public static FButton getLogoutButton(MyInfoFragment myInfoFragment) {
        return myInfoFragment.logoutButton;
    }
}
