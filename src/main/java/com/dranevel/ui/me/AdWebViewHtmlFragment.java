/*
 * Declares a fragment on the ad web view layout. It receives a WebView by view id and a URL from
 * its arguments under BUNDLE_KEY_URL, and its underscore subclass fills both before running
 * initViews.
 */
package com.dranevel.ui.me;

import android.webkit.WebView;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.ad_webview_fragment_layout)
public class AdWebViewHtmlFragment extends BaseFragment {
    public static final String ARG_KEY_URL = "BUNDLE_KEY_URL";
    @ViewById(R.id.web_view)
    WebView webView;
    @FragmentArg(ARG_KEY_URL)
    String url;

    @AfterViews
    void initViews() {

    }
}
