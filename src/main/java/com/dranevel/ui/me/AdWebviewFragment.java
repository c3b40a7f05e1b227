/*
 * Shows a URL in a BaseWebView on the shared ad web view layout. initViews sets up the view and
 * its status listener, then loads the url argument with no extra headers. onBackPressed steps
 * through the WebView history, and onDestroyView destroys the WebView before the base teardown.
 * When a page finishes with one of two error titles, the listener clears the history.
 */
package com.dranevel.ui.me;

import android.graphics.Color;
import android.webkit.WebHistoryItem;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.BaseWebView;
import com.dranevel.utils.StringUtils;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.ad_webview_fragment_layout)
public class AdWebviewFragment extends BaseFragment {
    public static final String ARG_KEY_URL = "BUNDLE_KEY_URL";
    @ViewById(R.id.web_view)
    BaseWebView webView;
    @FragmentArg(ARG_KEY_URL)
    String url;
    Map<String, String> headers;

    @AfterViews
    void initViews() {
        setupWebView();
        // Passes null headers, whereas the cookie variant sends a signed timestamp, the version
        // name and a client type.
        webView.loadUrlWithParams(url, null);
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // True only when the WebView stepped back; false leaves the back press unhandled by this
        // fragment.
        if (webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onDestroyView() {
        // Guarded for a view that was never bound; the subclass clears the field once this method
        // returns.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    private void setupWebView() {
        webView.requestFocus();
        webView.setLongClickable(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setStatusListener(new BaseWebView.StatusListener() {
            @Override
            public void onTitleReceived(String title) {
                Logger.i("WebViewFragment", "webview获取title --- " + title);
                setTitle(title);
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageFinished() {
                Logger.i("WebViewFragment", "webview页面加载完成回调");
                if (webView != null) {
                    // getCurrentItem is null on an empty history, so the item is checked before
                    // its title is read.
                    WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
                    if (item != null) {
                        // After clearHistory, canGoBack is false, so the next back press is no
                        // longer spent returning to the error page.
                        if (!StringUtils.isEmpty(item.getTitle()) && (item.getTitle().equals("访问失败") || item.getTitle().equals("找不到网页"))) {
                            webView.clearHistory();
                        }
                    }
                }
            }

            @Override
            public void onLoadingCancel() {
                Logger.i("WebViewFragment", "webview进度框cancle回调");
            }

            @Override
            public void onPageStarted() {
                Logger.i("WebViewFragment", "webview超时回调");
            }

            @Override
            public void onLoadError() {
                Logger.i("WebViewFragment", "webview加载失败回调");
            }
        });
    }

}
