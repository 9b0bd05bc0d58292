/*
 * Shows a payment page in a WebView loaded from the "link" argument, with pull-to-refresh
 * reloading it and the refresh spinner running from page start until the page finishes or fails.
 * Each finished page is matched by URL: a checkout-completion action removes a content frame from
 * the activity and shows a non-cancelable thank-you dialog whose button sets PAYMENT_COMPLETED as
 * the activity result and finishes the activity. A cancel action removes the same frame and shows
 * a warning dialog instead. While the WebView has history, the back key is passed to a handler as
 * message 1, and goBack from NavigationListener steps the WebView back directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PaymentWebFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NavigationListener {

    public SwipeRefreshLayout refreshLayout;
    public WebView webView;
    public Handler handler;


    /**
     * Stores the URL under "link" in the arguments, where onCreateView reads it back, so
     * onCreateView depends on the fragment being built through this factory.
     */
    public static PaymentWebFragment newInstance(String link) {
        PaymentWebFragment fragment = new PaymentWebFragment();
        Bundle args = new Bundle();
        args.putString("link", link );
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final String link = getArguments().getString("link");

        View v = inflater.inflate(LayoutIds.webviewpayment, container, false);

        refreshLayout = v.findViewById(ViewIds.mPullRefreshView);
        refreshLayout.setOnRefreshListener(this);

        webView = v.findViewById(ViewIds.webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Hardware layers are used on Lollipop and later, and software layers on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else
        {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getActivity();
            }
        });

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);

        // Passing true clears the disk cache as well, so the page is fetched fresh before the
        // first load.
        webView.clearCache(true);


        // The dialogs are fields of this client rather than locals so that each button listener
        // can cancel the same dialog instance that it belongs to.
        webView.setWebViewClient(new WebViewClient() {
            public MessageDialog courseDialog;
            public MessageDialog purchaseDialog;

            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
                AppUtils.logWebAction("url",url);
                Dialog dialog;
                // This is a substring match anywhere in the URL, so
                // "...?token=x&action=doExpressCheckoutPayment" matches. Completion is tested
                // before cancel, so a URL containing both actions is treated as completed.
                if(url.contains("action=doExpressCheckoutPayment")) {

                    // The frame is removed through its parent; if the activity has no such view,
                    // nothing is removed.
                    View frame3 = getActivity().findViewById(ViewIds.content_frame3);
                    if (frame3 != null) {
                        ViewGroup parent = (ViewGroup) frame3.getParent();
                        parent.removeView(frame3);
                    }

                    // The app id picks the dialog: one package gets the course dialog with a
                    // questionnaire button, and every other id gets the generic purchase dialog.
                    switch(AppUtils.getAppIdFromContext(getActivity())){

                        case "com.zenbetix.sports.reformabit":

                            courseDialog = new MessageDialog(getActivity(), android.R.style.Theme_Black);
                            courseDialog.setCancelable(false);
                            courseDialog.setTitleText("感謝購買課程!");
                            courseDialog.setMessageText("感謝購買課程感謝購買課程感謝購買課程感謝購買課程感謝購買課程感謝購買課程");
                            courseDialog.setButtonText("填寫健康問卷");
                            courseDialog.setButtonClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   courseDialog.cancel();
                                                   getActivity().setResult(ResultCodes.PAYMENT_COMPLETED);
                                                   getActivity().finish();
                                               }
                            });

                            dialog = courseDialog;
                            break;
                        default:

                            // Member_id comes from the preferences file named by StringIds.KEY; a
                            // missing value selects the guest message.
                            SharedPreferences sPref = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
                            String memberId = sPref.getString("Member_id",  null);

                            // Logged-in members find the purchase in the member centre, guests get it by e-mail
                            if(memberId != null) {
                                purchaseDialog = new MessageDialog(getActivity(), android.R.style.Theme_Black);
                                purchaseDialog.setCancelable(false);
                                purchaseDialog.setTitleText("感謝購買!");
                                purchaseDialog.setMessageText("會員中心已加入購買詳情");
                                purchaseDialog.setButtonText("完成");
                                purchaseDialog.setButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        purchaseDialog.cancel();
                                        getActivity().setResult(ResultCodes.PAYMENT_COMPLETED);
                                        getActivity().finish();
                                    }
                                });
                            }
                            else{
                                purchaseDialog = new MessageDialog(getActivity(), android.R.style.Theme_Black);
                                purchaseDialog.setCancelable(false);
                                purchaseDialog.setTitleText("感謝購買!");
                                purchaseDialog.setMessageText("購買詳情已郵寄至閣下的電郵地址");
                                purchaseDialog.setButtonText("完成");
                                purchaseDialog.setButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        purchaseDialog.cancel();
                                        getActivity().setResult(ResultCodes.PAYMENT_COMPLETED);
                                        getActivity().finish();
                                    }
                                });
                            }


                            dialog = purchaseDialog;
                            break;
                    }


                }

                else if(url.contains("action=cancel")){
                    View frame3 = getActivity().findViewById(ViewIds.content_frame3);
                    if (frame3 != null) {
                        ViewGroup parent = (ViewGroup) frame3.getParent();
                        parent.removeView(frame3);
                    }


                    // The cancel dialog only dismisses itself, with no result set and no finish,
                    // so the user stays on the payment page.
                    final LoadingDialog loadingDialog = new LoadingDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    loadingDialog.setTitleText("Payment_Status");
                    loadingDialog.setContentText("Payment Canceled");
                    loadingDialog.setConfirmClickListener(new LoadingDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(LoadingDialog dialog) {
                            dialog.dismissWithAnimation();
                        }
                    });
                    dialog = loadingDialog;
                }

                else
                    return;

                // Reached only from the two branches above, each of which assigns dialog; any
                // other URL returns before this point.
                dialog.show();
            }

            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon){
                // Turned off again in onPageFinished or onReceivedError.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                refreshLayout.setRefreshing(false);

                // The error can arrive when the fragment has no activity, so the toast is shown
                // only while one exists.
                if(getActivity() != null)
                    Toast.makeText(getActivity(), "Opss!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Returning true keeps the WebView from loading the URL itself, so AppUtils
                // decides per URL.
                return AppUtils.shouldOverrideUrl(url, view.getContext(), webView);
            }
        });

        // Created before the key listener below, which reads it on every back press.
        handler = new WebHandler(this);
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 點下返回鍵時，讓 WebView 後退而不是退出 App
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    // Both key down and key up are consumed while history exists, but the message
                    // is sent only on ACTION_UP, so one press posts one message. Without history,
                    // returning false leaves the back key to the activity.
                    if(handler != null && event.getAction() == KeyEvent.ACTION_UP)
                        handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });

        webView.loadUrl(link);
        return  v;
    }

    @Override
    public void onRefresh() {
        // When offline no page load starts, so onPageFinished will never clear the spinner; it is
        // stopped here instead.
        if(AppUtils.isOnline(getActivity()))
            webView.reload();
        else
            refreshLayout.setRefreshing(false);
    }



    @Override
    public void goBack() {
        webView.goBack();
    }

}
