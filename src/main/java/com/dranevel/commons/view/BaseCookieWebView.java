package com.dranevel.commons.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import java.util.Map;

/**
 * BaseWebView that accepts cookies and also hands the request parameters to the page as cookies
 * of the url, so they stay with every request the page makes afterwards, not just the first.
 */
public class BaseCookieWebView extends BaseWebView {

    public BaseCookieWebView(Context context) {
        super(context);
        acceptCookies();
    }

    public BaseCookieWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        acceptCookies();
    }

    public BaseCookieWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        acceptCookies();
    }

    private void acceptCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
    }

    @Override
    public void loadUrlWithParams(String url, Map<String, String> headers) {
        if (url != null && headers != null && !headers.isEmpty()) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            }
        }
        super.loadUrlWithParams(url, headers);
    }
}
