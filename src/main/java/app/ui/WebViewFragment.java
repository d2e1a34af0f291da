/*
 * Shows a web page in a WebView, taking the URL and header title from a SafetyData object set
 * before the view is created.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.SafetyData;

public class WebViewFragment extends BaseFragment {

    public WebView webView;
    public SafetyData safetyData;


    /**
     * Affects the page only if called before onCreateView, which loads the URL once.
     */
    public void setSafetyData(SafetyData data) {
        safetyData = data;
    }

    /**
     * Loads the URL, then turns off file access from the page and from file URLs, and enables
     * plugins.
     */
    public final void loadPage(String url) {
        webView.loadUrl(url);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view, container, false);
        webView = view.findViewById(R.id.webView);
        // With no SafetyData or no URL, the WebView stays empty.
        if (safetyData != null && safetyData.getUrl() != null) {
            loadPage(safetyData.getUrl());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A named SafetyData puts its name in the header; otherwise the header gets an empty title
        // and a different first flag.
        if (safetyData != null && safetyData.getName() != null) {
            eventBus.handleEvent(501, new HeaderData(false, safetyData.getName(), false, false, true, false,true));
        } else {
            eventBus.handleEvent(501, new HeaderData(true, "", false, false,true,false,true));
        }
        eventBus.handleEvent(5002, 134);

    }

}
