/*
 * Subclass of LiveFragmentNew that fills its injected fields and wires list clicks before the
 * parent runs. onCreate makes a private view-change notifier current, injects the inflater, data
 * services and adapter, and then calls the parent's onCreate. Later, onViewCreated fires that
 * notifier, which calls onViewChanged to attach the click listener to list_view. A nested builder
 * creates instances that carry arguments.
 */
package com.dranevel.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.ui.live.adapter.LiveListAdapterProvider_;
import com.dranevel.ui.live.service.LiveDataServiceProvider_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveFragmentNew_ extends LiveFragmentNew
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only during initialization. That makes the
        // registerOnViewChangedListener call in initInjectedFields attach this fragment to it, and
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Fields are injected before super.onCreate, so the parent already sees them set when it
        // runs.
        initInjectedFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the fragment's own content view. They return null before onCreateView
        // and after onDestroyView.
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns its cached rootView, so the fallback inflation below runs only if
        // that is null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.live_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes findViewById return null until the view is created again.
        contentView = null;
    }

    private void initInjectedFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // dataService is the inherited field that the parent passes as the callback to queryList.
        dataService = BaseListDataService_.getInstance_(getActivity());
        liveAdapter = LiveListAdapterProvider_.getInstance_(getActivity());
        liveDataService = LiveDataServiceProvider_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so onViewChanged can find list_view.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static LiveFragmentNew_ .FragmentBuilder_ builder() {
        return new LiveFragmentNew_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
        if (adapterView!= null) {
            adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The item at position i is cast to SalesNoteLive. The parent's openLiveDetail
                    // then ignores null items.
                    LiveFragmentNew_ .this.openLiveDetail(((SalesNoteLive) adapterView.getAdapter().getItem(i)));
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {

        @Override
        public Object build() {
            return buildFragment();
        }

        public LiveFragmentNew buildFragment() {
            LiveFragmentNew_ fragment = new LiveFragmentNew_();
            // args is held by FragmentBuilder and becomes the new fragment's arguments bundle.
            fragment.setArguments(args);
            return fragment;
        }

    }

}
