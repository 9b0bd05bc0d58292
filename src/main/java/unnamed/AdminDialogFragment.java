/*
 * Shows a bottom-anchored picker of the apps in a DemoList and lets the user switch this device's
 * admin state for one of them. onCreateView reads the DemoList and API URL from the arguments set
 * by newInstance, sets a locale-dependent title, and fills the list through AdminListAdapter;
 * onStart then sizes and places the window. A row tap calls toggleAdmin, which starts SetAdminTask
 * or RemoveAdminTask depending on that row's current flag and then closes the dialog. Each task
 * calls the server in the background and, on a confirmed result, updates the shared DemoList and
 * asks a hosting ManagerActivity to refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dralevan.FirstStage.ManagerActivity;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-anchored dialog listing the apps of a DemoList. Each row shows an on or off admin state,
 * and tapping a row asks the server to add or remove this device as admin for that app.
 */
public class AdminDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreateView; the adapter, toggleAdmin and both tasks all read
     * this same object, and the tasks change its admin flags in place on success.
     */
    public DemoList demoItem;
    /**
     * Base endpoint to which each task appends its action query string.
     */
    public String apiUrl;
    public SharedPreferences prefs;
    /**
     * Held so cancelTasks can stop the latest requests; each toggle replaces the reference with a
     * new task.
     */
    public SetAdminTask adminTask;
    public RemoveAdminTask removeTask;

    /**
     * Both values go into the arguments Bundle rather than into fields, so onCreateView reads them
     * back from there, including when the fragment is recreated from saved state.
     */
    public static AdminDialogFragment newInstance(DemoList demoItem, String apiUrl) {
        AdminDialogFragment f = new AdminDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DemoListObject", demoItem);
        bundle.putString("apiUrl", apiUrl);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The prefs are kept for the "screenWidth" lookup in onStart, so they must be set before onStart
        // runs.
        prefs = getActivity().getSharedPreferences(getString(R.string.KEY), Context.MODE_PRIVATE);
        demoItem = getArguments().getParcelable("DemoListObject");
        apiUrl = getArguments().getString("apiUrl");
        // Outside touches stay disabled here, and onStart later sets them back to true.
        getDialog().setCanceledOnTouchOutside(false);
        // The title bar is removed before the view is returned, since requestFeature has to be
        // called before the window receives its content.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View v = inflater.inflate(R.layout.optionmenu, container, false);

        TextView menuTitle = (TextView) v.findViewById(R.id.menuTitle);
        menuTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

        // Title text depends on the running manager app and the locale
        final String appId = AppUtils.getAppIdFromContext(getActivity());
        switch (appId) {

            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":

                // The first and default groups show Chinese only when the locale string lacks "en"
                // but contains "zh": zh_TW gives Chinese, while en_US or fr_FR give English.
                if (!Locale.getDefault().toString().contains("en")
                        && Locale.getDefault().toString().contains("zh")) {
                    menuTitle.setText(ManagerActivity.demoSubtitleZh);
                } else {
                    menuTitle.setText(ManagerActivity.demoSubtitleEn);
                }
                break;
            case "com.appone.mobilebuilder.manager":

                boolean is_en = Locale.getDefault().toString().contains("en");

                // The same test is written inverted here: English when the locale contains "en" or
                // lacks "zh", so zh_CN gets the Chinese line and every other locale the English
                // one.
                if (is_en || !Locale.getDefault().toString().contains("zh")) {
                    menuTitle.setText("Use this device to receive Customer message from below App.");
                } else {
                    menuTitle.setText("使用此裝置接收以下應用程式用戶的訊息提示");
                }
                break;
            default:

                if (!Locale.getDefault().toString().contains("en")
                        && Locale.getDefault().toString().contains("zh")) {
                    menuTitle.setText(ManagerActivity.demoSubtitleZh);
                } else {
                    menuTitle.setText(ManagerActivity.demoSubtitleEn);
                }
                break;
        }

        ListView list = (ListView) v.findViewById(R.id.menuListView);
        // The clicked position is passed straight to toggleAdmin as the DemoList index; the dialog
        // is dismissed right away while the started task keeps running and reports through its own
        // dialog.
        list.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleAdmin(position);
                dismiss();
            }
        });

        list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        list.setAdapter(new AdminListAdapter());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // Width is 99% of the stored screen width, falling back to 720 when none is stored:
            // 720 * 0.99 = 712.8, cast down to 712 pixels.
            getDialog().getWindow().setLayout((int) (prefs.getInt("screenWidth", 720) * 0.99), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Rows index straight into demoItem by position; getItem returns null, so callers must work
     * with the position rather than an item object.
     */
    public class AdminListAdapter extends BaseAdapter {

        /**
         * A missing DemoList gives zero rows, so the list shows empty instead of failing.
         */
        public int getCount() {
            final int size;
            if (demoItem != null) {
                size = demoItem.getCount();
            } else {
                size = 0;
            }
            return size;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A new row is inflated on every call; convertView is not reused.
            View row = inflater.inflate(R.layout.menu_text, parent, false);

            // The on/off label is set only when the app ID equals one of these two IDs; under any
            // other app the row keeps the layout's own text.
            if (AppUtils.getAppIdFromContext(getActivity()).equals("com.zenbetix.appbuilder.manager")
                    || AppUtils.getAppIdFromContext(getActivity()).equals("com.appone.mobilebuilder.manager")) {
                TextView menuText = (TextView) row.findViewById(R.id.menu_text);
                if (demoItem != null) {
                    if (demoItem.isAdmin(position)) {
                        // English is chosen when the locale string contains "en", Chinese when it
                        // contains "zh", and English for any other locale; the suffix follows the
                        // row's current admin flag.
                        if (Locale.getDefault().toString().contains("en")) {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.onEn);
                        } else if (Locale.getDefault().toString().contains("zh")) {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.onZh);
                        } else {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.onEn);
                        }
                    } else {
                        if (Locale.getDefault().toString().contains("en")) {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.offEn);
                        } else if (Locale.getDefault().toString().contains("zh")) {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.offZh);
                        } else {
                            menuText.setText(demoItem.getTitle(position) + " " + ManagerActivity.offEn);
                        }
                    }
                }
            }
            return row;
        }
    }

    // Toggle admin
    public final void toggleAdmin(int position) {
        // The admin flag read below picks the direction: a row that is not yet admin gets
        // SetAdminTask, an admin row gets RemoveAdminTask.
        AppUtils.logWebAction("changeAppAdmin", "changeAppAdmin");
        // The log call above runs even when demoItem is null, in which case no task is started.
        if (demoItem != null) {
            if (!demoItem.isAdmin(position)) {
                adminTask = new SetAdminTask(getActivity(), position);
                adminTask.execute();
            } else {
                removeTask = new RemoveAdminTask(getActivity(), position);
                removeTask.execute();
            }
        }
    }

    /**
     * The result has three states. true means the server confirmed. false means "status" was
     * false, missing or JSON null, or the request failed with an IOException or JSONException.
     * null means there was no item.
     */
    public class SetAdminTask extends AsyncTask<Object, Object, Boolean> {

        public Activity activity;
        public int position;

        public SetAdminTask(Activity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        /**
         * Fills the two placeholders in the query string with this device's Android ID and the app
         * ID at this position, then fetches the JSON reply on the worker thread.
         */
        @Override
        public Boolean doInBackground(Object... params) {
            String tempURL = apiUrl + "?action=updateAdminDevice&appid=:app_id&uuid=:device_uuid";
            if (demoItem != null) {
                tempURL = tempURL.replace(":device_uuid", AppUtils.getAndroidId(activity));
                tempURL = tempURL.replace(":app_id", demoItem.getAppId(position));

                AppUtils.logWebAction("updateAdminDevice", tempURL);
                try {

                    JSONObject jObject = JsonFetcher.fetch(tempURL);
                    // A present status is returned as read; a value that cannot be read as a
                    // boolean throws JSONException and ends in false below.
                    if (!jObject.isNull("status"))
                        return jObject.getBoolean("status");
                    return false;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // null rather than false tells onPostExecute to show nothing, since no request was
            // made.
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A null result or a missing activity skips all feedback, so neither dialog appears.
            if (result != null && activity != null) {

                if (result == true) {
                    LoadingDialog dialog = new LoadingDialog(activity, LoadingDialog.SUCCESS_TYPE);
                    dialog.setContentText("Admin mode is ON");
                    dialog.show();

                    // The local flag changes only after the server confirms; the same DemoList is
                    // then handed to ManagerActivity, and the options menu and the activity's
                    // adapter are refreshed.
                    if (demoItem != null) {
                        demoItem.setAdmin(position, true);
                        if (activity instanceof ManagerActivity) {
                            ((ManagerActivity) activity).setDemoList(demoItem);
                        }
                        activity.invalidateOptionsMenu();
                        if (activity instanceof ManagerActivity) {
                            ((ManagerActivity) activity).refreshAdapter();
                        }
                    }
                } else {
                    // A false status and a failed request both land here with the same retry
                    // message.
                    LoadingDialog dialog = new LoadingDialog(activity, LoadingDialog.WARNING_TYPE);
                    dialog.setContentText("Please Retry");
                    dialog.show();
                }
            }
        }
    }

    /**
     * Mirror of SetAdminTask for the removeAdminDevice action, with the same three-state result;
     * on success it clears the row's admin flag.
     */
    public class RemoveAdminTask extends AsyncTask<Object, Object, Boolean> {

        public final Activity activity;
        public final int position;

        public RemoveAdminTask(Activity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public Boolean doInBackground(Object... params) {
            String tempURL = apiUrl + "?action=removeAdminDevice&appid=:app_id&uuid=:device_uuid";
            if (demoItem != null) {
                tempURL = tempURL.replace(":device_uuid", AppUtils.getAndroidId(activity));
                tempURL = tempURL.replace(":app_id", demoItem.getAppId(position));
                AppUtils.logWebAction("removeAdminDevice", tempURL);
                try {

                    JSONObject jObject = JsonFetcher.fetch(tempURL);
                    if (!jObject.isNull("status"))
                        return jObject.getBoolean("status");
                    return false;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result != null && activity != null) {

                if (result == true) {
                    // A confirmed removal is shown with the ERROR_TYPE dialog style carrying the
                    // OFF message.
                    LoadingDialog dialog = new LoadingDialog(activity, LoadingDialog.ERROR_TYPE);
                    dialog.setContentText("Admin mode is OFF");
                    dialog.show();

                    if (demoItem != null) {
                        demoItem.setAdmin(position, false);
                        if (activity instanceof ManagerActivity) {
                            ((ManagerActivity) activity).setDemoList(demoItem);
                        }
                        activity.invalidateOptionsMenu();
                        if (activity instanceof ManagerActivity) {
                            ((ManagerActivity) activity).refreshAdapter();
                        }
                    }
                } else {
                    LoadingDialog dialog = new LoadingDialog(activity, LoadingDialog.WARNING_TYPE);
                    dialog.setContentText("Please Retry");
                    dialog.show();
                }
            }
        }
    }

    // Cancel running tasks
    public void cancelTasks() {
        if (adminTask != null) {
            adminTask.cancel(true);
            adminTask = null;
        }
        if (removeTask != null) {
            removeTask.cancel(true);
            removeTask = null;
        }
    }
}
