/*
 * Shows the entries of a parcelled DemoList in a RecyclerView under a custom toolbar whose title,
 * colour and back icon depend on the running app id and the locale. onPostCreate reads the intent
 * extras on a background task. On the first launch only, it also calls the server's
 * updateAdminDevice action for every entry and marks as admin each entry whose reply status is
 * true. It then builds the adapter and, on the main thread, attaches it and creates the admin
 * dialog. For the two manager app ids the options menu shows a talk icon that opens that dialog,
 * so the talk item only works once the task has finished.
 */
package com.dralevan.FirstStage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.AdminDialogFragment;
import unnamed.DrawableResources;
import unnamed.LayoutIds;
import unnamed.ManagerAdapter;
import unnamed.DemoList;
import unnamed.AppUtils;
import unnamed.JsonFetcher;
import unnamed.MenuIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class ManagerActivity extends AppCompatActivity {
    public DemoList demoList;

    public static String demoSubtitleZh = "使用此裝置接收以下應用程式用戶的Nimbus訊息提示";
    public static String demoSubtitleEn = "Use this device to receive Customer Nimbus message from below App.";
    public static String previewModeZh = "(預覽模式)";
    public static String previewModeEn = "(Preview Mode)";
    public static String adminModeZh ="(管理模式)";
    public static String adminModeEn ="(Admin Mode)";
    public static String onZh = "(已開啟)";
    public static String onEn = "(On)";
    public static String offZh = "(已關閉)";
    public static String offEn = "(Off)";
    public static String cleanModeZh = "(簡約模式)";
    public static String cleanModeEn = "(Clean Mode)";
    /**
     * Used by setupToolbar: the English title is picked when the locale string contains "en" or
     * lacks "zh", so only a Chinese locale without "en" gets this Chinese title.
     */
    public static String adminTitleZh = "Acme 管理員";
    public static String adminTitleEn = "Acme Admin";


    public RecyclerView listView;

    public ManagerAdapter adapter;

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        TextView titleView = toolbar.findViewById(ViewIds.toolbar_title);
        setSupportActionBar(toolbar);
        //------------Set title-------------------------
        titleView.setTextColor(Color.WHITE);
        // The locale test is the same in every branch. Example: "zh_TW" contains "zh" and no "en",
        // so it gets Chinese. "fr_FR" lacks "zh", so it gets English.
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.appbuilder.manager":
            case "com.zenbetix.demo.appbuilder":
                if (Locale.getDefault().toString().contains("en")
                        || !Locale.getDefault().toString().contains("zh")) {
                    titleView.setText(adminTitleEn);
                } else {
                    titleView.setText(adminTitleZh);
                }
                break;
            case "com.appone.mobilebuilder.manager":
                if (Locale.getDefault().toString().contains("en")
                        || !Locale.getDefault().toString().contains("zh")) {
                    titleView.setText("Globex Admin");
                } else {
                    titleView.setText("Globex 管理員");
                }
                break;
            default:
                if(Locale.getDefault().toString().contains("en")
                        || !Locale.getDefault().toString().contains("zh")) {
                    titleView.setText(adminTitleEn);
                } else {
                    titleView.setText(adminTitleZh);
                }
                break;
        }
        // Set Color
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.appbuilder.manager":
            case "com.zenbetix.demo.appbuilder":
                toolbar.setBackgroundColor(Color.parseColor("#fde017"));
                break;
            case "com.appone.mobilebuilder.manager":
                toolbar.setBackgroundColor(Color.parseColor("#457E9E"));
                break;
            default:
                toolbar.setBackgroundColor(Color.parseColor("#fde017"));
                break;
        }

        // Set Navigation Icon
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.sports.reformabit":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f, 0.6f));
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }

        //------------------------------------------------
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Base64-encoded image data that onCreateOptionsMenu decodes into a bitmap for the talk menu
     * icon.
     */
    public String talkIconBase64 = "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAABuklEQVRo3u3aTyuEQRzA8e9KCYflNTiIk3BQrsrFWclLEEqNZKRfaRxMEuUdeAFKe6McRMmf4pUIsad12JHSavexjxnWby6/ZnqmZz47zzPzzMwWKpUKrZzaaPGkQAUqUIEKVOB/BrZnuVicnwEWgSGgI2I7X4FLYEesOcxSsdDop5o4vwfM/4JOcWLNWq5AcX4WOAjZe2AFOBFryuJ8U60Va+rduwOYALaAwVA8JdaU8nxE50K8A8bFmqdY3SXWlIGSOH8GXAADwBJQynOQGQ5xNSbuE/QBsCE7kvco+j6gnCZ+/45DLP7INCHWPKfUiTWPOg8qUIEKVKACFahABSpQgQpUoAIVmHlF73x30hW988WfApZDnEzcIe/3f8gbeBvipjjfk6j3eoHNkL1ptF6j+6L7wBjQD5yL88tUN35fIsA6qW78eqAvFG83Wj/L1v0usJCxfYUaZSPAVRPmDbFmPXdgQE5TPZ8YBrq+Afwu7pmPw5ejTL9ws/+T+eJsolID+Bk3ClzXO5v4K/NgTVyrTPTJcDGASXExgElxMd/BJLhYwGS4GMCkuFzmQV0PKlCBClSgAv9wegNiDnyhSoRLRAAAAABJRU5ErkJggg==";
    public String apiUrl;

    /**
     * Boxed flag that the worker thread in updateAdminDevice writes and the calling thread reads
     * after join.
     */
    public Boolean adminFlag;


    /**
     * Runs only for the two manager app ids. The request runs on a new thread, but the caller
     * blocks on join, so the call is synchronous. refreshDemos calls it from doInBackground, which
     * keeps it off the main thread. Any exception in the request leaves the false default in
     * place.
     */
    public final void updateAdminDevice(final int index) {
        if (AppUtils.getAppIdFromContext(this).equals("com.zenbetix.appbuilder.manager")
                || AppUtils.getAppIdFromContext(this).equals("com.appone.mobilebuilder.manager")) {
            // Default value in case call API return false
            adminFlag = false;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The placeholders are replaced by the device's Android id and by the app
                        // id of the entry at index. For example, index 2 sends the third entry's
                        // app id.
                        String urlUpdate = apiUrl + "?action=updateAdminDevice&appid=:app_id&uuid=:device_uuid";
                        urlUpdate = urlUpdate.replace(":device_uuid", AppUtils.getAndroidId(ManagerActivity.this)).replace(":app_id", ManagerActivity.this.demoList.getAppId(index));
                        AppUtils.logWebAction("updateAdminDevice", urlUpdate);
                        JSONObject jsonAdmin = JsonFetcher.fetch(urlUpdate);
                        // A missing or null status leaves adminFlag at false.
                        if (!jsonAdmin.isNull("status")) {
                            adminFlag = jsonAdmin.getBoolean("status");
                        }
                    } catch (Exception e) {
                        Log.e("e", String.valueOf(e.getMessage()));
                    }
                }
            });
            thread.start();
            try {
                // Waiting here ensures adminFlag is read only after the request has finished or
                // failed.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only a true reply changes the list. A false reply never clears an entry already
            // marked as admin.
            if (adminFlag) {
                AppUtils.logWebAction("status", "true");
                this.demoList.setAdmin(index, true);
            }else {
                AppUtils.logWebAction("status", "false");
            }
        }
    }

    public void setDemoList(DemoList demoList) {
        this.demoList = demoList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar, because setupToolbar looks up the toolbar
        // views inside it.
        setContentView(LayoutIds.list_view);
        setupToolbar();
        listView = (RecyclerView) findViewById(ViewIds.list_view);
        listView.setBackgroundResource(android.R.color.white);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialogFragment is created only in onPostExecute, so it can still be null if the activity
        // is destroyed first, and it is added only once the talk item shows it.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // doInBackground reads the extras, runs any first-launch refresh and builds the adapter
        // off the main thread. onPostExecute then touches the views on the main thread. The intent
        // must carry "DemoListObject" and "apiUrl".
        new AsyncTask<Object, Object, Object>() {
            LinearLayoutManager layoutManager;
            @Override
            protected Object doInBackground(Object... params) {
                Bundle bundle = ManagerActivity.this.getIntent().getExtras();
                ManagerActivity.this.demoList = bundle.getParcelable("DemoListObject");
                apiUrl = bundle.getString("apiUrl");

                SharedPreferences prefs = ManagerActivity.this.getSharedPreferences(ManagerActivity.this.getString(StringIds.KEY), Context.MODE_PRIVATE);
                // The flag defaults to true and is committed as false before refreshDemos runs. As
                // a result the server check runs only on the first launch that reaches this code.
                if (prefs.getBoolean("DemofirstTimeOperation", true)) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putBoolean("DemofirstTimeOperation", false);
                    prefsEditor.commit();
                    ManagerActivity.this.refreshDemos();
                }

                layoutManager = new LinearLayoutManager(ManagerActivity.this);
                // The adapter is built after the refresh so it sees any admin flags that were just
                // set.
                adapter = new ManagerAdapter(ManagerActivity.this.demoList, ManagerActivity.this, apiUrl);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                listView.setLayoutManager(layoutManager);
                listView.setAdapter(adapter);
                // Until this runs dialogFragment is null, and onOptionsItemSelected then ignores
                // the talk item.
                dialogFragment = AdminDialogFragment.newInstance(ManagerActivity.this.demoList, apiUrl);
            }
        }.execute();
    }

    /**
     * Makes one blocking request per entry, in order, so a list of n entries waits for n
     * sequential round trips.
     */
    public final void refreshDemos() {
        for (int i = 0; i < ManagerActivity.this.demoList.getCount(); i++) {
            ManagerActivity.this.updateAdminDevice(i);
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu for any other app id.
        if (AppUtils.getAppIdFromContext(this).equals("com.zenbetix.appbuilder.manager")
                || AppUtils.getAppIdFromContext(this).equals("com.appone.mobilebuilder.manager")) {
            getMenuInflater().inflate(MenuIds.main_single_icon, menu);
            byte[] decodedString = Base64.decode(talkIconBase64, Base64.DEFAULT);
            Bitmap talkBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // The decoded icon is tinted white, then scaled by 1.8 on both axes.
            talkBitmap = AppUtils.tintBitmap(talkBitmap, Color.parseColor("#FFFFFF"));
            menu.findItem(ViewIds.talk).setVisible(true);
            float scale = 1.8f;
            menu.findItem(ViewIds.talk).setIcon(AppUtils.createScaledDrawableFromBitmap(getResources(), talkBitmap, scale, scale));
            return true;
        } else return false;
    }

    public AdminDialogFragment dialogFragment;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == ViewIds.talk) {
            if (dialogFragment != null) {
                // It checks both the "dialog" tag and isAdded, so repeated taps cannot show the
                // same dialog twice.
                if (getSupportFragmentManager().findFragmentByTag("dialog") == null) {
                    if (!dialogFragment.isAdded()) {
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
