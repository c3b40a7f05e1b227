/*
 * Subclass that wires AdWebviewCookieFragment at runtime. onCreate injects the url and content
 * arguments and registers this instance for view callbacks, and onCreateView inflates the cookie
 * layout into rootView. onViewCreated triggers onViewChanged, which binds the BaseCookieWebView
 * and runs initViews. builder() returns a FragmentBuilder_ whose setUrl and setContent fill the
 * same bundle keys that injectExtras_ reads.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.BaseCookieWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdWebviewCookieFragment_
    extends AdWebviewCookieFragment
    implements HasViews, OnViewChangedListener
{

    public static final String URL_ARG = "BUNDLE_KEY_URL";
    public static final String CONTENT_ARG = "BUNDLE_KEY_CONTENT";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the global notifier makes the registration in init_ attach to this instance's
        // notifier, and the old notifier is restored after super.onCreate. Injection comes before
        // super.onCreate, so both string fields are ready by then.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever no root view is held, that is before onCreateView and after
        // onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ad_webview_cookie_fragment_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView destroys the WebView first, so the field is cleared only afterwards;
        // otherwise the destroyed view would stay referenced until the next binding.
        super.onDestroyView();
        rootView = null;
        cookieWebView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation rebinds the WebView and reruns initViews, which loads the content or
        // URL again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdWebviewCookieFragment_.FragmentBuilder_ builder() {
        return new AdWebviewCookieFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cookieWebView = ((BaseCookieWebView) hasViews.findViewById(R.id.web_view_cookie));
        initViews();
    }

    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(AdWebviewCookieFragment_.ARG_KEY_URL)) {
                url = args.getString(ARG_KEY_URL);
            }
            // Each key is read on its own. A bundle holding only a URL leaves content null, which
            // sends initViews down the header-based URL load.
            if (args.containsKey(AdWebviewCookieFragment_.ARG_KEY_CONTENT)) {
                content = args.getString(ARG_KEY_CONTENT);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AdWebviewCookieFragment_.FragmentBuilder_, AdWebviewCookieFragment>
    {


        @Override
        public AdWebviewCookieFragment build() {
            return create();
        }

        public AdWebviewCookieFragment create() {
            AdWebviewCookieFragment adWebviewCookieFragment_ = new AdWebviewCookieFragment_();
            adWebviewCookieFragment_.setArguments(args);
            return adWebviewCookieFragment_;
        }

        public AdWebviewCookieFragment_.FragmentBuilder_ setUrl(String url) {
            args.putString(ARG_KEY_URL, url);
            return this;
        }

        /**
         * Non-empty content switches the fragment to the HTML-string path, with the URL from
         * setUrl used as its base.
         */
        public AdWebviewCookieFragment_.FragmentBuilder_ setContent(String content) {
            args.putString(ARG_KEY_CONTENT, content);
            return this;
        }

    }

}
