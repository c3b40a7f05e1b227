/*
 * Shows web content in a cookie-aware WebView: either an HTML string passed as an argument, or a
 * URL loaded with extra request headers. initViews configures the view and its status listener,
 * then picks the load path. onBackPressed walks the WebView history, and onDestroyView destroys
 * the WebView before the base teardown. The listener forwards page titles to setTitle and clears
 * the history when a page finishes with one of two error titles.
 */
package com.dranevel.ui.me;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebHistoryItem;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.BaseCookieWebView;
import com.dranevel.commons.view.BaseWebView;
import com.dranevel.http.security.RequestSigner;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.DateUtils;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.ad_webview_cookie_fragment_layout)
public class AdWebviewCookieFragment extends BaseFragment {
    public static final String ARG_KEY_URL = "BUNDLE_KEY_URL";
    public static final String ARG_KEY_CONTENT = "BUNDLE_KEY_CONTENT";
    @ViewById(R.id.web_view_cookie)
    BaseCookieWebView cookieWebView;
    @FragmentArg(ARG_KEY_URL)
    String url;
    @FragmentArg(ARG_KEY_CONTENT)
    String content;
    Map<String, String> headers;

    @AfterViews
    void initViews() {
        setupWebView();
        // TextUtils.isEmpty treats null and empty alike, so the URL path runs whenever content is
        // absent. In the HTML path, url serves as both base URL and history URL, so relative links
        // in content resolve against it.
        if (!TextUtils.isEmpty(content)) {
            cookieWebView.loadDataWithBaseURL(url, content, "text/html", "utf-8", url);
        } else {
            headers = new HashMap<>();
            // The timestamp header is the current date formatted by DateUtils, passed through
            // PhoneUtils.encode and then RequestSigner.sign. The map is rebuilt on each initViews,
            // so every view creation sends a fresh timestamp.
            headers.put("timestamp", RequestSigner.sign(PhoneUtils.encode(DateUtils.format(new Date()))));
            headers.put("version", AppUtils.getVersionName());
            headers.put("clientType", "android");
            cookieWebView.loadUrlWithParams(url, headers);
        }

    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // Returns true only when the WebView had a page to go back to; otherwise the press is left
        // unhandled by this fragment.
        if (cookieWebView.canGoBack()) {
            cookieWebView.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never bound. destroy runs before
        // super.onDestroyView, and the subclass clears the field afterwards.
        if (cookieWebView != null) {
            cookieWebView.destroy();
        }
        super.onDestroyView();
    }

    private void setupWebView() {
        cookieWebView.requestFocus();
        cookieWebView.setLongClickable(true);
        cookieWebView.setBackgroundColor(Color.TRANSPARENT);
        cookieWebView.setStatusListener(new BaseWebView.StatusListener() {
            @Override
            public void onTitleReceived(String title) {
                Logger.i("WebViewFragment", "webview获取title --- " + title);
                setTitle(title);
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returns false for every URL, so this fragment intercepts no link.
                return false;
            }

            @Override
            public void onPageFinished() {
                Logger.i("WebViewFragment", "webview页面加载完成回调");
                if (cookieWebView != null) {
                    // getCurrentItem returns null when the history is empty, which is why the item
                    // is checked before its title is read.
                    WebHistoryItem item = cookieWebView.copyBackForwardList().getCurrentItem();
                    if (item != null) {
                        // After clearHistory, canGoBack is false, so onBackPressed no longer steps
                        // back from the failed page and lets the press through.
                        if (!StringUtils.isEmpty(item.getTitle()) && (item.getTitle().equals("访问失败") || item.getTitle().equals("找不到网页"))) {
                            cookieWebView.clearHistory();
                        } else {
                            String title = item.getTitle();
                            if (StringUtils.valueOf(title).contains("myVip")) {

                            }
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
