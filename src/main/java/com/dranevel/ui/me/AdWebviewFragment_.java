/*
 * Subclass that wires AdWebviewFragment at runtime. onCreate injects the url argument and
 * registers this instance with its own view notifier, and onCreateView keeps the inflated layout
 * in rootView. onViewCreated then calls onViewChanged, which binds the BaseWebView by id and runs
 * initViews. onDestroyView drops both references, and builder() creates instances whose arguments
 * carry the URL.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.BaseWebView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdWebviewFragment_
    extends AdWebviewFragment
    implements HasViews, OnViewChangedListener
{

    public static final String URL_ARG = "BUNDLE_KEY_URL";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary notifier swap routes the registration inside init_ to this instance, and
        // is undone after super.onCreate so the previous notifier is back in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the held root, so lookups before onCreateView or after onDestroyView yield
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout unattached only when the base class supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ad_webview_fragment_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references go with the view, after the base class's onDestroyView destroyed it.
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
        // Notifying after super.onViewCreated lets the base class finish first; binding and
        // initViews then follow for every new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdWebviewFragment_.FragmentBuilder_ builder() {
        return new AdWebviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((BaseWebView) hasViews.findViewById(R.id.web_view));
        initViews();
    }

    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Only a present key overwrites url.
            if (args.containsKey(AdWebviewFragment_.ARG_KEY_URL)) {
                url = args.getString(ARG_KEY_URL);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AdWebviewFragment_.FragmentBuilder_, AdWebviewFragment>
    {


        @Override
        public AdWebviewFragment build() {
            return create();
        }

        public AdWebviewFragment create() {
            AdWebviewFragment adWebviewFragment_ = new AdWebviewFragment_();
            // The builder's args bundle is handed over as it is, so setUrl has to be called before
            // build for the URL to reach injectExtras_.
            adWebviewFragment_.setArguments(args);
            return adWebviewFragment_;
        }

        public AdWebviewFragment_.FragmentBuilder_ setUrl(String url) {
            args.putString(ARG_KEY_URL, url);
            return this;
        }

    }

}
