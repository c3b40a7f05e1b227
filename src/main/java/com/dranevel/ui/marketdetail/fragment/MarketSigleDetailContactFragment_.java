/*
 * Subclass that supplies what the annotations on MarketSigleDetailContactFragment declare. It
 * restores the status argument and obtains the data service before the parent's onCreate runs, and
 * it inflates the layout. Once the view exists it binds the view fields and the telephone click
 * listener, then calls initViews. onViewChanged is reached through an OnViewChangedNotifier that
 * is registered during onCreate and fired from onViewCreated. FragmentBuilder_ creates instances
 * with the status argument already in their bundle.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.dranevel.R;
import com.dranevel.ui.marketdetail.weiget.MapContainer;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarketSigleDetailContactFragment_
        extends MarketSigleDetailContactFragment
        implements HasViews, OnViewChangedListener
{

    public final static String STATUS_ARG_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's own while dependencies are injected,
        // so the registration in injectDependencies lands on onViewChangedNotifier_. The previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate because the parent's onCreate reads status and
        // calls dataService.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has run, and again after onDestroyView clears rootView_.
        return (rootView_ == null)?null:rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Inflated without attaching to the container, since the fragment framework adds the
            // returned view itself.
            rootView_ = inflater.inflate(R.layout.market_sigle_detail_contact_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The references are cleared once the view is gone, which is why the parent's onDestroy
        // checks mapView for null.
        rootView_ = null;
        corpView = null;
        mobileView = null;
        telView = null;
        nameView = null;
        saleView = null;
        materialView = null;
        addressView = null;
        mapView = null;
        mapContainer = null;
        scrollView = null;
    }

    private void injectDependencies(Bundle bundle_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        this.dataService = com.dranevel.ui.marketdetail.service.MarketSigleDetailDataServiceImpl.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MarketSigleDetailContactFragment_.FragmentBuilder_ builder() {
        return new MarketSigleDetailContactFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        corpView = ((TextView) hasViews.findViewById(R.id.contact_tvcorp));
        mobileView = ((TextView) hasViews.findViewById(R.id.contact_tvmobile));
        telView = ((TextView) hasViews.findViewById(R.id.contact_tvtel));
        nameView = ((TextView) hasViews.findViewById(R.id.contact_tvname));
        saleView = ((TextView) hasViews.findViewById(R.id.contact_tvsale));
        materialView = ((TextView) hasViews.findViewById(R.id.contact_tvmaterial));
        addressView = ((TextView) hasViews.findViewById(R.id.contact_tvaddress));
        mapView = ((MapView) hasViews.findViewById(R.id.map));
        mapContainer = ((MapContainer) hasViews.findViewById(R.id.mc_map_container));
        scrollView = ((NestedScrollView) hasViews.findViewById(R.id.nsv_scrollview));
        if (telView!= null) {
            telView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketSigleDetailContactFragment_.this.onClickContact(view);
                }
            });
        }
        // initViews is called last, after every view field is assigned, because it uses mapView
        // and the text views.
        initViews();
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing argument leaves status at its default of 0.
            if (args.containsKey(STATUS_ARG_KEY)) {
                status = args.getInt(STATUS_ARG_KEY);
            }
        }
    }

    /**
     * Builds instances of the concrete class: builder().withStatus(42).build() returns a fragment
     * whose status, and so its corp id, is 42 after onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder
    {

        @Override
        public Object build() {
            return createFragment();
        }

        public MarketSigleDetailContactFragment createFragment() {
            MarketSigleDetailContactFragment_ fragment_ = new MarketSigleDetailContactFragment_();
            // The builder's bundle becomes the fragment's arguments, which restoreArguments reads
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MarketSigleDetailContactFragment_.FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_ARG_KEY, status);
            return this;
        }
    }

}
