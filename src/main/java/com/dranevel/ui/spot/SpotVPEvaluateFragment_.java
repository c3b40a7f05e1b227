/*
 * Subclass of SpotVPEvaluateFragment that supplies the spot_vp_evaluate_fragment layout, takes
 * dataService from SpotDataServiceFactory, and binds the list, refresh layout and no-data text. It
 * then calls setupViews, and its nested builder creates instances with their arguments attached.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpotVPEvaluateFragment_
    extends SpotVPEvaluateFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public SpotVPEvaluateFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the listener registration in init_ goes to this
        // fragment's notifier; the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has to come first because the parent's onCreate calls dataService.countEvaluates
        // straight away.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the parent returns no view; attachToRoot is false because
        // the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.spot_vp_evaluate_fragment, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are cleared; header fields such as scoreBar stay set until the
        // header is rebuilt.
        contentView_ = null;
        recyclerView = null;
        refreshLayout = null;
        noDataView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataService = com.dranevel.ui.spot.service.SpotDataServiceFactory.getInstance(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.xrv_evaluatelist));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_evaluates));
        noDataView = ((TextView) hasViews.findViewById(R.id.tv_no_data));
        // setupViews dereferences recyclerView and refreshLayout, so it runs only after they are
        // bound.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public Object build() {
            return createFragment();
        }

        public SpotVPEvaluateFragment createFragment() {
            SpotVPEvaluateFragment_ spotVPEvaluateFragment = new SpotVPEvaluateFragment_();
            // The arguments must include NOTE_ID_KEY, which the parent's onCreate reads.
            spotVPEvaluateFragment.setArguments(args);
            return spotVPEvaluateFragment;
        }

    }

}
