/*
 * Sets up a WebView with JavaScript, DOM storage and wide-viewport layout, and routes the
 * WebViewClient and WebChromeClient callbacks to one optional StatusListener. The loading flag
 * turns true at page start and false at page finish, and stopLoading uses it so onLoadingCancel
 * fires only while a load is under way. Each callback checks for a null listener, and every
 * constructor runs init, so all variants get the same settings.
 */
package com.dranevel.commons.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * WebView that keeps navigation inside itself and reports the page's life to a StatusListener:
 * start, title, finish, load error, and a load stopped before it finished.
 */
public class BaseWebView extends WebView {

    public interface StatusListener {
        void onTitleReceived(String title);

        /**
         * True when the listener handled the url itself and the web view should not load it.
         */
        boolean shouldOverrideUrl(String url);

        void onPageFinished();

        void onLoadingCancel();

        void onPageStarted();

        void onLoadError();
    }

    private StatusListener statusListener;
    private boolean loading;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the url itself, so links stay in this
                // view; only a listener returning true stops the load.
                return statusListener != null && statusListener.shouldOverrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set before the listener is told, so a stopLoading called from inside
                // onPageStarted reports a cancel.
                loading = true;
                if (statusListener != null) {
                    statusListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared on finish, so a later stopLoading sends no cancel.
                loading = false;
                if (statusListener != null) {
                    statusListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error callback leaves loading as it is; only onPageFinished or stopLoading
                // clears it.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (statusListener != null) {
                    statusListener.onLoadError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (statusListener != null) {
                    statusListener.onTitleReceived(title);
                }
            }
        });
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Loads url, sending headers with the request when there are any.
     */
    public void loadUrlWithParams(String url, Map<String, String> headers) {
        // A null or empty map takes the one-argument loadUrl, so no empty header map is passed on.
        if (headers == null || headers.isEmpty()) {
            loadUrl(url);
        } else {
            loadUrl(url, headers);
        }
    }

    @Override
    public void stopLoading() {
        // The base stop runs first; the cancel is reported only for a page that started and had
        // not finished, and loading is cleared before notifying so a repeat call reports nothing.
        super.stopLoading();
        if (loading) {
            loading = false;
            if (statusListener != null) {
                statusListener.onLoadingCancel();
            }
        }
    }
}
