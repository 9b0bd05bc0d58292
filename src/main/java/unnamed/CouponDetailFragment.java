/*
 * Displays one coupon's detail page and runs its two-step redeem and use flow against a web API.
 * Views start hidden and appear once the coupon image load succeeds or fails; texts, colours and
 * the button label come from the app theme, translations and the coupon's stored status. Tapping
 * the main button runs RedeemCouponTask, which either calls the redeem endpoint or, for an active
 * coupon, opens a code dialog whose confirmation runs UseCouponTask. The shared fields
 * couponStatus and action carry each outcome from the background work to onPostExecute and, after
 * a list reload through feedListener, to onTaskCompleted.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references, the current coupon and its status map, and the flow state, all of which
 * are read and written by lifecycle callbacks and by the two nested tasks.
 */
public class CouponDetailFragment extends ToolbarFragment implements FragmentListener
{
    /**
     * Set by bindData and replaced with the activity when the more button is clicked.
     */
    public NavigationHost navigator;

    /**
     * The coupon shown; onTaskCompleted replaces it with the reloaded entry at position, so later
     * reads see fresh counts.
     */
    public CouponList.Coupon news;
    public ImageView feedImage;
    public TextView feedText;
    public TextView remainLabel;
    public TextView useLabel;
    public TextView remainNum;
    public TextView useNum;
    public ImageView offerStatus;
    public FButton redeemButton;
    public FButton moreButton;
    public View line;
    /**
     * One field shared by both tasks; each onPreExecute replaces it with a new dialog, and
     * whichever path ends the request cancels it.
     */
    public SpinnerDialog progressDialog;
    public RedeemCouponTask redeemTask;
    public UseCouponTask useTask;
    public View rootView;
    public View buttonShadow;
    /**
     * The code-entry dialog built when a redeem attempt finds the coupon active; the use flow
     * dismisses it once the code is accepted.
     */
    public Dialog redeemDialog;

    public String useUrl;
    public String redeemUrl;
    public String appId;
    public String baseUrl;
    /**
     * Flow state with the lowercase values "active", "ready to use", "redeemed" and "used", or
     * null after a request error. It is separate from the uppercase statuses kept in coupons.
     */
    public String couponStatus;
    /**
     * Per-coupon status lookup by id; the switches here act on the strings "null", "ACTIVE" and
     * "USED", and any other value falls to a default that changes nothing.
     */
    public StatusMap coupons;
    /**
     * Set to "redeem" or "use" by the task that started a reload, so onTaskCompleted knows which
     * result to apply.
     */
    public String action;
    public FeedListener feedListener;
    public AlertDialog.Builder redeemDialogBuilder;
    public AlertDialog redeemAlert;
    /**
     * The code field of the current redeem dialog; the confirmation's OK handler reads it when
     * building the use request.
     */
    public EditText codeInput;
    public AppConfig theme;
    public Translations localizer;
    /**
     * Loaded in onCreate; every translate call passes the language read from it.
     */
    public SharedPreferences prefs;

    @Override
    public void onDestroyView()
    {
        // Both tasks write into this fragment's views and fields, so they are cancelled when the
        // view goes away. A cancelled AsyncTask does not run onPostExecute, so the loading dialog
        // is closed here.
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
        if (redeemTask != null)
        {
            redeemTask.cancel(true);
            redeemTask = null;
        }
        if (useTask != null)
        {
            useTask.cancel(true);
            useTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.news_feed_item_q, container, false);
        // The page gets a white background whatever the theme colours are.
        rootView.setBackgroundColor(ContextCompat.getColor(this.getActivity(), ColorIds.white));


        offerStatus = (ImageView) rootView.findViewById(ViewIds.offerStatus);
        redeemButton = (FButton) rootView.findViewById(ViewIds.get_redeem_use_Fbutton);
        feedImage = (ImageView) rootView.findViewById(ViewIds.feedImage);
        feedText = (TextView) rootView.findViewById(ViewIds.feedText);
        // Lets links inside the coupon message be tapped.
        feedText.setMovementMethod(LinkMovementMethod.getInstance());
        remainLabel = (TextView) rootView.findViewById(ViewIds.qRemainText);
        useLabel = (TextView) rootView.findViewById(ViewIds.qUseText);
        remainNum = (TextView) rootView.findViewById(ViewIds.qRemainNum);
        useNum = (TextView) rootView.findViewById(ViewIds.qUseNum);
        moreButton = (FButton) rootView.findViewById(ViewIds.moreButton);
        // The more button and its shadow are INVISIBLE, keeping their layout space, and are shown
        // only when the coupon has a button URL.
        moreButton.setVisibility(View.INVISIBLE);
        buttonShadow = rootView.findViewById(ViewIds.buttonShadow);
        buttonShadow.setVisibility(View.INVISIBLE);
        line = rootView.findViewById(ViewIds.line);

        // These stay GONE until the image request calls back, so the text and controls appear only
        // after the image request finishes, whether it succeeds or fails.
        feedText.setVisibility(View.GONE);
        offerStatus.setVisibility(View.GONE);
        redeemButton.setVisibility(View.GONE);
        remainLabel.setVisibility(View.GONE);
        useLabel.setVisibility(View.GONE);
        remainNum.setVisibility(View.GONE);
        useNum.setVisibility(View.GONE);
        line.setVisibility(View.GONE);


        return rootView;
    }

    /**
     * Inflates the single-icon menu into the toolbar found in view and binds its share item, whose
     * icon is scaled to 60% in both directions. Every menu click returns true, so all items count
     * as handled even though only the share item acts.
     */
    public final void setupToolbar(View view, String title)
    {
        Toolbar toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        toolbar.inflateMenu(R.menu.main_single_icon);
        MenuItem shareItem = toolbar.getMenu().findItem(ViewIds.talk);
        Drawable shareIcon = AppUtils.createScaledDrawable(getActivity().getResources(), R.drawable.share, 0.6f, 0.6f);
        shareItem.setIcon(shareIcon);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int id = item.getItemId();
                if (id == ViewIds.talk)
                {
                    shareOffer();
                }
                return true;
            }
        });
    }

    /**
     * Stores the coupon, status map, reload listener and navigation host. onActivityCreated
     * dereferences news and coupons, so this must run before it unless state is restored from a
     * bundle.
     */
    public void bindData(CouponList.Coupon news, StatusMap coupons, FeedListener feedListener, NavigationHost navigationHost)
    {
        this.news = news;
        this.coupons = coupons;
        this.feedListener = feedListener;
        this.navigator = navigationHost;
    }

    @Override
    public void onTaskCompleted(Object list)
    {
        // For the use flow, this is where the loading dialog is cancelled after a reload; a failed
        // request has it cancelled by UseCouponTask.onPostExecute.
        if (progressDialog.isShowing())
        {
            progressDialog.cancel();
        }

        try
        {
            // A cast failure or any other exception in this block is caught at the end and only
            // printed, so a bad result leaves the page as it was.
            CouponList couponList = (CouponList) list;
            // The page refreshes only when App.initSession() returns true and a list arrived;
            // otherwise only the loading dialog is closed.
            if (App.initSession() && couponList != null)
            {
                // position must be this coupon's index in the reloaded list, or the page switches
                // to another coupon's data.
                this.news = couponList.get(position);
                this.coupons = couponList.getStatusMap();
                // action was set by whichever task triggered this reload; a null action throws
                // here and ends in the catch below.
                if (action.equals("redeem"))
                {
                    // The same status values as RedeemCouponTask.onPostExecute are handled here,
                    // plus "redeemed", which is only set after a successful redeem request.
                    if (couponStatus != null)
                    {
                        switch (couponStatus)
                        {
                            case "ready to use":
                                // Builds the same code-entry dialog as
                                // RedeemCouponTask.onPostExecute; a change to one copy needs the
                                // same change in the other.
                                redeemDialog = new Dialog(CouponDetailFragment.this.getActivity());
                                redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                redeemDialog.setContentView(LayoutIds.dialog_redeem);

                                TextView dialogTitleText = (TextView) redeemDialog.findViewById(ViewIds.dialogTitleText);
                                TextView dialogSubTitleText = (TextView) redeemDialog.findViewById(ViewIds.dialogSubTitleText);
                                TextView dialogEnterText = (TextView) redeemDialog.findViewById(ViewIds.dialogEnterTextView);
                                TextView dialogText = (TextView) redeemDialog.findViewById(ViewIds.dialogText);
                                codeInput = (EditText) redeemDialog.findViewById(ViewIds.dialogEnterEditText);
                                FButton dialogRedeemButton = (FButton) redeemDialog.findViewById(ViewIds.dialogRedeemButton);
                                FButton dialogCancelButton = (FButton) redeemDialog.findViewById(ViewIds.dialogCancelButton);

                                dialogTitleText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_title"));
                                dialogSubTitleText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_subtitle"));
                                dialogEnterText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_enter_code"));
                                // Literal backslash-n pairs in the translated terms text become
                                // real line breaks, and two more breaks pad the end.
                                dialogText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_tnc").replace("\\n","\n")+ "\n\n");
                                dialogRedeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_redeembtn"));
                                dialogCancelButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_cancel"));

                                // Dialog buttons use a shadow height of 2 against 4 on the page's
                                // own buttons; the redeem button takes the primary colours and
                                // cancel the secondary ones.
                                dialogRedeemButton.setTextColor(theme.getColor("Button_Pri_Font"));
                                dialogRedeemButton.setButtonColor(theme.getColor("Button_Pri"));
                                dialogRedeemButton.setShadowColor(theme.getColor("Button_Sdw"));
                                dialogRedeemButton.setShadowEnabled(true);
                                dialogRedeemButton.setShadowHeight(2);
                                dialogRedeemButton.setCornerRadius(12);

                                dialogCancelButton.setTextColor(theme.getColor("Button_Sec_Font"));
                                dialogCancelButton.setButtonColor(theme.getColor("Button_Sec"));
                                dialogCancelButton.setShadowColor(theme.getColor("Button_Sdw"));
                                dialogCancelButton.setShadowEnabled(true);
                                dialogCancelButton.setShadowHeight(2);
                                dialogCancelButton.setCornerRadius(12);

                                // Each tap that the listener passes on builds a fresh confirmation
                                // dialog and keeps it in redeemDialogBuilder and redeemAlert.
                                dialogRedeemButton.setOnClickListener(new ThrottledClickListener()
                                {
                                    @Override
                                    public void onThrottledClick(View v)
                                    {
                                        redeemDialogBuilder = buildRedeemConfirmDialog();
                                        redeemAlert = redeemDialogBuilder.create();
                                        redeemAlert.show();
                                    }
                                });

                                dialogCancelButton.setOnClickListener(new ThrottledClickListener()
                                {
                                    @Override
                                    public void onThrottledClick(View v)
                                    {
                                        // Cancel only closes the dialog; couponStatus and the
                                        // stored map are left unchanged.
                                        redeemDialog.dismiss();
                                    }
                                });

                                redeemDialog.show();
                                // The width is set after show, so the dialog matches its parent's
                                // width while its height follows its content.
                                redeemDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                break;
                            case "active":
                                // Here news is already the reloaded coupon, so its expiry flag
                                // reflects the latest data.
                                if ("true".equals(news.getCouponExpired()))
                                {
                                    Toast.makeText(getActivity(), "Coupon Expired", Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Please retry", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case "redeemed":
                                // Counts come from the reloaded coupon, so the page shows the
                                // quantities after this redeem; label and image match what
                                // onActivityCreated shows for an ACTIVE status.
                                remainNum.setText(news.getCouponRemaining());
                                useNum.setText(news.getCouponUsedCount());
                                redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_redeem"));
                                offerStatus.setImageResource(R.drawable.offer_redeemnow);
                                Toast.makeText(getActivity(), "Coupon Redeemed", Toast.LENGTH_LONG).show();
                                break;
                            case "used":
                                Toast.makeText(getActivity(), "Offer Used", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                    // Logged after every redeem reload, whatever the status was.
                    AppUtils.logWebAction("redeem end", "redeem end");
                }
                else if (action.equals("use"))
                {
                    if (couponStatus != null)
                    {
                        try
                        {
                            // Closing the code dialog only on success leaves it open for another
                            // attempt after a rejected code.
                            if ("used".equals(couponStatus))
                            {
                                redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_used"));
                                offerStatus.setImageResource(R.drawable.offer_used);
                                redeemDialog.dismiss();
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "Use Fail", Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (NumberFormatException nfe)
                        {
                            nfe.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null)  // Restored from saved state
        {
            // The rest of this method still runs on these restored fields after the back request
            // below. The stored map comes back as a HashMap and is wrapped in a new StatusMap.
            this.position = savedInstanceState.getInt("mPos");
            this.title = savedInstanceState.getString("fragmentTitle");
            this.news = (CouponList.Coupon)savedInstanceState.getSerializable("mNews");
            this.coupons = new StatusMap((HashMap)savedInstanceState.getSerializable("coupon"));
            getActivity().onBackPressed();
        }
        // Global app settings are copied into fields here, so the tasks and dialogs built later
        // use these values.
        appId = App.appId;
        baseUrl = App.apiUrl;
        theme = App.appConfig;
        localizer = App.translations;
        // The toolbar is themed with the bound or restored title before the share menu is added to
        // it.
        applyThemeToToolbar(rootView, theme, title);
        setupToolbar(rootView, title);

        redeemButton.setTextColor(theme.getColor("Button_Pri_Font"));
        redeemButton.setButtonColor(theme.getColor("Button_Pri"));
        redeemButton.setShadowColor(theme.getColor("Button_Sdw"));
        // Only the exact text "false" counts as not expired. Null or any other value takes the
        // ended branch, whose secondary colours replace the primary ones.
        if ("false".equals(news.getCouponExpired()))
        {
            String couponId = news.getId();
            String couponStatus = coupons.getStatus(couponId);
            // Status strings from the map are uppercase, unlike the lowercase flow values in
            // couponStatus. Example: no entry gives "null", so a coupon with "5" remaining shows
            // the available label, while one with "0" remaining shows the ended label in secondary
            // colours.
            switch (couponStatus)
            {
                case "null":
                    if (!"0".equals(news.getCouponRemaining()))
                    {
                        redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_ava"));
                        offerStatus.setImageResource(R.drawable.offer_ava);
                    }
                    else
                    {
                        redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_end"));
                        redeemButton.setTextColor(theme.getColor("Button_Sec_Font"));
                        redeemButton.setButtonColor(theme.getColor("Button_Sec"));
                        redeemButton.setShadowColor(theme.getColor("Button_Sdw"));
                    }
                    break;
                case "ACTIVE":
                    redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_redeem"));
                    offerStatus.setImageResource(R.drawable.offer_redeemnow);
                    break;
                case "USED":
                    redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_used"));
                    offerStatus.setImageResource(R.drawable.offer_used);
                    break;
                // Any other status leaves the layout's own button text and status image.
                default:
                    break;
            }
        }
        else
        {
            redeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_button_end"));
            redeemButton.setTextColor(theme.getColor("Button_Sec_Font"));
            redeemButton.setButtonColor(theme.getColor("Button_Sec"));
            redeemButton.setShadowColor(theme.getColor("Button_Sdw"));
        }
        // Counts are shown as the coupon's text values unchanged; three newlines after the message
        // leave room below it.
        remainNum.setText(news.getCouponRemaining());
        useNum.setText(news.getCouponUsedCount());
        feedText.setText(news.getMessage() + "\n\n\n");
        remainNum.setTextColor(theme.getColor("Offer_Left"));
        useNum.setTextColor(theme.getColor("Offer_Taken"));
        remainLabel.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_left"));
        useLabel.setText(localizer.translate(AppUtils.getLanguage(prefs), "@offer_taken"));
        remainLabel.setTypeface(App.typeface);
        useLabel.setTypeface(App.typeface);
        feedText.setTypeface(App.typeface);
        feedText.setTextColor(theme.getColor("Font_main"));
        redeemButton.setShadowEnabled(true);
        redeemButton.setShadowHeight(4);
        redeemButton.setCornerRadius(12);

        // Every tap starts a new RedeemCouponTask. couponStatus is preset to "active" so that a
        // run which leaves it unchanged shows the retry or expired toast. Example: map status
        // "null", server answers redeemed=false, the field stays "active", and an unexpired coupon
        // shows "Please retry".
        redeemButton.setOnClickListener(new ThrottledClickListener()
        {
            @Override
            public void onThrottledClick(View v)
            {
                couponStatus = "active";
                redeemTask = new RedeemCouponTask();
                // Two null arguments are passed; doInBackground ignores its parameters.
                redeemTask.execute((Void) null, null);
            }
        });

        // The more button is set up and shown only when the coupon has a button URL.
        if (news.getButtonUrl() != null)
        {
            buttonShadow.setBackgroundColor(theme.getColor("Location_Bg"));
            moreButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@news_btn_more"));
            moreButton.setTextColor(theme.getColor("Button_Pri_Font"));
            moreButton.setButtonColor(theme.getColor("Button_Pri"));
            moreButton.setShadowColor(theme.getColor("Button_Sdw"));
            moreButton.setShadowEnabled(true);
            moreButton.setShadowHeight(4);
            moreButton.setCornerRadius(12);
            moreButton.setOnClickListener(new ThrottledClickListener()
            {
                @Override
                public void onThrottledClick(View v)
                {
                    // The host is read from the activity at click time, replacing the one given to
                    // bindData; with no activity nothing opens.
                    navigator = (NavigationHost) getActivity();
                    if (navigator != null)
                    {
                        // Opens the coupon's button URL in a web page fragment coloured with the
                        // header theme colours.
                        WebPageFragment page = WebPageFragment.newInstance(news.getButtonUrl(), theme.getColor("Header_Font"), theme.getColor("Header"));
                        navigator.showFragment(true, page, 0);
                    }
                }
            });
            moreButton.setVisibility(View.VISIBLE);
            buttonShadow.setVisibility(View.VISIBLE);
        }

        // Image
        RequestCreator request = App.imageLoader.load(news.getFullPicture());
        request.placeholder(R.drawable.loading);
        request.error(R.drawable.loading);
        // Both callbacks reveal the same views, so the page becomes usable whether or not the
        // picture loads.
        request.into(feedImage, new Callback()
        {
            @Override
            public void onSuccess()
            {
                feedText.setVisibility(View.VISIBLE);
                offerStatus.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                remainLabel.setVisibility(View.VISIBLE);
                useLabel.setVisibility(View.VISIBLE);
                remainNum.setVisibility(View.VISIBLE);
                useNum.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError()
            {
                feedText.setVisibility(View.VISIBLE);
                offerStatus.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                remainLabel.setVisibility(View.VISIBLE);
                useLabel.setVisibility(View.VISIBLE);
                remainNum.setVisibility(View.VISIBLE);
                useNum.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The preferences file is named by the R.string.KEY resource; every translation in this
        // class reads its language from these preferences.
        prefs = this.getActivity().getSharedPreferences(this.getActivity().getString(R.string.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // The keys here must match those read back in onActivityCreated, and news and coupons must
        // be serializable to go into the bundle.
        savedInstanceState.putInt("mPos", position);
        savedInstanceState.putString("fragmentTitle", this.title);
        savedInstanceState.putSerializable("mNews", news);
        savedInstanceState.putSerializable("coupon", coupons);
    }

    /**
     * Picks the next redeem step from the stored status: a coupon with no status is redeemed over
     * the network, an ACTIVE one moves to code entry, a USED one to a notice. onPreExecute shows a
     * loading dialog, and onPostExecute closes it and acts on couponStatus.
     */
    public class RedeemCouponTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        public Void doInBackground(Void... params)
        {
            // Tells onTaskCompleted that the reload came from the redeem flow.
            action = "redeem";
            String couponId = news.getId();
            // This local shadows the field of the same name, so the writes below go through
            // CouponDetailFragment.this to reach the field.
            String couponStatus = coupons.getStatus(couponId);
            switch (couponStatus)
            {
                case "null":
                    // The placeholders are filled with the coupon id, the device's Android id and
                    // the app id.
                    redeemUrl = baseUrl + "?action=redeemCoupon&appId=:app_id&uuid=:device_uuid&postId=:post_id";
                    redeemUrl = redeemUrl.replace(":post_id", news.getId())
                            .replace(":device_uuid", AppUtils.getAndroidId(CouponDetailFragment.this.getActivity()))
                            .replace(":app_id", appId);

                    try
                    {
                        JSONObject jsonObject = JsonFetcher.fetch(redeemUrl);
                        // getBoolean throws JSONException when "redeemed" is missing or not
                        // boolean-like, which ends in the catch and sets the status to null.
                        if (jsonObject.getBoolean("redeemed"))
                        {
                            CouponDetailFragment.this.couponStatus = "redeemed";
                            // Triggers the list reload that ends in onTaskCompleted. It is not called
                            // on a refusal or a failure, so onPostExecute alone answers then.
                            feedListener.onFeedLoaded(CouponDetailFragment.this);
                        }
                    }
                    catch (IOException | JSONException e)
                    {
                        e.printStackTrace();
                        // A null status makes onPostExecute skip every case, so the user only sees
                        // the loading dialog close.
                        CouponDetailFragment.this.couponStatus = null;
                    }
                    break;
                case "ACTIVE":
                    AppUtils.logWebAction("ACTIVE", "ACTIVE");
                    // No request is made for an ACTIVE coupon; onPostExecute opens the code dialog
                    // instead.
                    CouponDetailFragment.this.couponStatus = "ready to use";
                    break;
                case "USED":
                    AppUtils.logWebAction("USED", "USED");
                    CouponDetailFragment.this.couponStatus = "used";
                    break;
                default:
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused)
        {
            super.onPostExecute(unused);
            // No activity means the fragment is no longer attached; the method returns before
            // touching the dialog or showing toasts.
            if (null == getActivity())
            {
                return;
            }
            if (progressDialog.isShowing())
            {
                progressDialog.cancel();
            }
            // "redeemed" falls through without action here and is handled in onTaskCompleted after the
            // reload.
            if (couponStatus != null)
            {
                switch (couponStatus)
                {
                    case "ready to use":
                        // Same dialog building as in onTaskCompleted; keep the two copies in step.
                        redeemDialog = new Dialog(CouponDetailFragment.this.getActivity());
                        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        redeemDialog.setContentView(LayoutIds.dialog_redeem);

                        TextView dialogTitleText = (TextView) redeemDialog.findViewById(ViewIds.dialogTitleText);
                        TextView dialogSubTitleText = (TextView) redeemDialog.findViewById(ViewIds.dialogSubTitleText);
                        TextView dialogEnterText = (TextView) redeemDialog.findViewById(ViewIds.dialogEnterTextView);
                        TextView dialogText = (TextView) redeemDialog.findViewById(ViewIds.dialogText);
                        codeInput = (EditText) redeemDialog.findViewById(ViewIds.dialogEnterEditText);
                        FButton dialogRedeemButton = (FButton) redeemDialog.findViewById(ViewIds.dialogRedeemButton);
                        FButton dialogCancelButton = (FButton) redeemDialog.findViewById(ViewIds.dialogCancelButton);

                        dialogTitleText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_title"));
                        dialogSubTitleText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_subtitle"));
                        dialogEnterText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_enter_code"));
                        dialogText.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_tnc").replace("\\n","\n")+ "\n\n");
                        dialogRedeemButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_redeembtn"));
                        dialogCancelButton.setText(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_cancel"));

                        dialogRedeemButton.setTextColor(theme.getColor("Button_Pri_Font"));
                        dialogRedeemButton.setButtonColor(theme.getColor("Button_Pri"));
                        dialogRedeemButton.setShadowColor(theme.getColor("Button_Sdw"));
                        dialogRedeemButton.setShadowEnabled(true);
                        dialogRedeemButton.setShadowHeight(2);
                        dialogRedeemButton.setCornerRadius(12);

                        dialogCancelButton.setTextColor(theme.getColor("Button_Sec_Font"));
                        dialogCancelButton.setButtonColor(theme.getColor("Button_Sec"));
                        dialogCancelButton.setShadowColor(theme.getColor("Button_Sdw"));
                        dialogCancelButton.setShadowEnabled(true);
                        dialogCancelButton.setShadowHeight(2);
                        dialogCancelButton.setCornerRadius(12);

                        dialogRedeemButton.setOnClickListener(new ThrottledClickListener()
                        {
                            @Override
                            public void onThrottledClick(View v)
                            {
                                redeemDialogBuilder = buildRedeemConfirmDialog();
                                redeemAlert = redeemDialogBuilder.create();
                                redeemAlert.show();
                            }
                        });

                        dialogCancelButton.setOnClickListener(new ThrottledClickListener()
                        {
                            @Override
                            public void onThrottledClick(View v)
                            {
                                redeemDialog.dismiss();
                            }
                        });

                        redeemDialog.show();
                        redeemDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                    case "active":
                        // Reached when the map status matched no case or the redeem request
                        // answered false; the coupon's expiry flag picks the message.
                        if ("true".equals(news.getCouponExpired()))
                        {
                            Toast.makeText(getActivity(), "Coupon Expired", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Please retry", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "used":
                        Toast.makeText(getActivity(), "Offer Used", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Each run makes a new dialog, so the isShowing check below normally finds it hidden
            // and shows it.
            progressDialog = new SpinnerDialog(CouponDetailFragment.this.getActivity(), "webview", theme);
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
    }

    /**
     * Sends the entered code to the use endpoint and records whether it was accepted; url is fixed
     * at construction.
     */
    public class UseCouponTask extends AsyncTask<Void, Void, Void>
    {
        public String url;

        public UseCouponTask(String post_url)
        {
            url = post_url;
        }

        @Override
        public Void doInBackground(Void... params)
        {
            // Tells onTaskCompleted that the reload came from the use flow.
            action = "use";
            try
            {
                // As with the redeem request, a missing or non-boolean "used" key throws
                // JSONException and is handled as a failure.
                JSONObject jsonObject = JsonFetcher.fetch(url);
                // Only used=true changes the state. Otherwise it stays "ready to use" and
                // onTaskCompleted shows the failure toast.
                if (jsonObject.getBoolean("used"))
                {
                    couponStatus = "used";
                }
                // The reload follows any parsed response, accepted or not, so onTaskCompleted
                // decides between success and the failure toast.
                feedListener.onFeedLoaded(CouponDetailFragment.this);
            }
            catch (IOException | JSONException e)
            {
                e.printStackTrace();
                // On failure onFeedLoaded is not called, so nothing reaches onTaskCompleted and
                // onPostExecute ends the loading and shows the failure.
                couponStatus = null;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused)
        {
            super.onPostExecute(unused);
            // A non-null status means the response was parsed and the reload was requested, so the
            // loading dialog is left for onTaskCompleted.
            if (couponStatus == null)
            {
                progressDialog.cancel();
                Toast.makeText(getActivity(), "Use Fail", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new SpinnerDialog(CouponDetailFragment.this.getActivity(), "webview", theme);
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
    }

    /**
     * Returns the builder without creating or showing it; callers do both. The dialog is not
     * cancelable, so it closes only through its two buttons, and the negative button does nothing
     * beyond closing.
     */
    public final AlertDialog.Builder buildRedeemConfirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_popup"))
                .setCancelable(false)
                .setPositiveButton(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_popup_ok"), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Reset so that any result from the use request other than "used" reads as
                        // a failure in onTaskCompleted.
                        couponStatus = "ready to use";
                        useUrl = baseUrl + "?action=useCoupon&appId=:app_id&uuid=:device_uuid&postId=:post_id&redeemCode=:redeem";
                        useUrl = useUrl.replace(":post_id", news.getId())
                                .replace(":device_uuid", AppUtils.getAndroidId(getActivity()))
                                .replace(":app_id", appId)
                                .replace(":redeem", Uri.encode(codeInput.getText().toString()));
                        // The use request runs only from this OK button, after couponStatus is
                        // reset.
                        useTask = new UseCouponTask(useUrl);
                        useTask.execute((Void) null, null);
                    }
                })
                .setNegativeButton(localizer.translate(AppUtils.getLanguage(prefs), "@redeempage_popup_cancel"), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });

        return builder;
    }

    /**
     * Shares a plain-text summary of the coupon through ACTION_SEND: the message, possibly
     * shortened, then the app name between << and >>, then the link after two blank lines when the
     * coupon has one.
     */
    public final void shareOffer()
    {
        String shareBody;
        // Messages of 40 or more characters are cut to their first 40. For example, a 55-character
        // message keeps characters 0 to 39 followed by "...". Shorter messages are used whole.
        if (news.getMessage().length() >= 40)
        {
            if (news.getLink() == null)
            {
                shareBody = news.getMessage().substring(0, 40) + "...\n<< " + getActivity().getResources().getString(R.string.app_name) + " >>";
            }
            else
            {
                shareBody = news.getMessage().substring(0, 40) + "...\n<< " + getActivity().getResources().getString(R.string.app_name) + " >>\n\n\n" + news.getLink();
            }
        }
        else
        {
            if (news.getLink() == null)
            {
                shareBody = news.getMessage() + "\n<< " + getActivity().getResources().getString(R.string.app_name) + " >>";
            }
            else
            {
                shareBody = news.getMessage() + "\n<< " + getActivity().getResources().getString(R.string.app_name) + " >>\n\n\n" + news.getLink();
            }
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // Started straight from the activity without a chooser, so the system resolves which app
        // receives the text.
        getActivity().startActivity(sharingIntent);
    }
}
