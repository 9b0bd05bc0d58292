package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbetix.como.library.App;

/**
 * A full-screen in-app web page: a toolbar in the two given colours over a WebView that loads url.
 */
public class WebPageFragment extends ToolbarFragment {

    public static WebPageFragment newInstance(String url, int titleColor, int headerColor) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("titleColor", titleColor);
        args.putInt("headerColor", headerColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_web_page, container, false);
        Bundle args = getArguments();
        applyToolbarStyle(view, args.getInt("titleColor"), App.typeface, args.getInt("headerColor"));
        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString("url"));
        return view;
    }
}
