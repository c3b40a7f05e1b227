/*
 * Subclass that carries out AdWebViewHtmlFragment's annotations at runtime. onCreate reads the url
 * argument and registers this instance for view callbacks, and onCreateView keeps the inflated
 * layout in rootView. onViewCreated then fires onViewChanged, which looks up the WebView through
 * findViewById and calls initViews. Callers create instances through builder(), whose setUrl
 * writes the same bundle key that the injection step reads.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranevel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdWebViewHtmlFragment_
    extends AdWebViewHtmlFragment
    implements HasViews, OnViewChangedListener
{

    public static final String URL_ARG = "BUNDLE_KEY_URL";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped in so that the registration inside init_ lands on this
        // instance's notifier, and the previous notifier is put back afterwards. Arguments are
        // injected before super.onCreate, so url is already set when the base class runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the held root, so every id yields null before onCreateView and after
        // onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins; the layout is inflated unattached only when the
        // base class returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ad_webview_fragment_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        webView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, so view binding and initViews run again each
        // time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdWebViewHtmlFragment_.FragmentBuilder_ builder() {
        return new AdWebViewHtmlFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding happens here rather than in onCreate because the id can only be resolved once
        // onCreateView has set rootView.
        webView = ((WebView) hasViews.findViewById(R.id.web_view));
        initViews();
    }

    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing key leaves url unchanged, which is null for a new instance.
            if (args.containsKey(AdWebViewHtmlFragment_.ARG_KEY_URL)) {
                url = args.getString(ARG_KEY_URL);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AdWebViewHtmlFragment_.FragmentBuilder_, AdWebViewHtmlFragment>
    {


        @Override
        public AdWebViewHtmlFragment build() {
            return create();
        }

        public AdWebViewHtmlFragment create() {
            AdWebViewHtmlFragment adWebViewHtmlFragment_ = new AdWebViewHtmlFragment_();
            // The builder's bundle becomes the fragment arguments. For example,
            // builder().setUrl(u).build() yields an instance whose injectExtras_ later sets url to
            // u.
            adWebViewHtmlFragment_.setArguments(args);
            return adWebViewHtmlFragment_;
        }

        public AdWebViewHtmlFragment_.FragmentBuilder_ setUrl(String url) {
            args.putString(ARG_KEY_URL, url);
            return this;
        }

    }

}
