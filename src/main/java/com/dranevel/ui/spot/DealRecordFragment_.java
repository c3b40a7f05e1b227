/*
 * Subclass that fills DealRecordFragment's fields and view hooks. init_ runs from onCreate while
 * this notifier is current. It takes the inflater, the base list data service, the record adapter
 * and SpotDataService from the attached activity, then registers for view changes. onCreateView
 * keeps the root in contentView_ for findViewById, and onViewCreated fires the notifier into
 * onViewChanged.
 */
package com.dranevel.ui.spot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.ui.spot.adapter.DealRecordAdapterBuilder;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass injects the adapter and services and calls initViews once the view exists.
 * Create it through builder().
 */
public final class DealRecordFragment_
    extends DealRecordFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Non-null only between onCreateView and onDestroyView; at other times findViewById returns
     * null.
     */
    private View contentView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so this one is swapped in for that
        // call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout itself when the base class supplies no view.
            contentView_ = inflater.inflate(R.layout.deal_record_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // This is the base-class field that requestData passes to queryCorpLink.
        dataService = BaseListDataService_.getInstance_(getActivity());
        recordAdapter = DealRecordAdapterBuilder.getInstance(getActivity());
        spotDataService = SpotDataServiceFactory.getInstance(getActivity());
        // Registers only after the beans are set; the registration goes to viewChangedNotifier_
        // because onCreate made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static DealRecordFragment_.FragmentBuilder_ builder() {
        return new DealRecordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only step after the view is bound; it calls the empty initViews.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DealRecordFragment_.FragmentBuilder_, DealRecordFragment>
    {


        @Override
        public DealRecordFragment build() {
            return buildFragment();
        }

        public DealRecordFragment buildFragment() {
            // Always creates the subclass; a plain DealRecordFragment would keep recordAdapter
            // null, and createAdapter would return null.
            DealRecordFragment_ fragment = new DealRecordFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
