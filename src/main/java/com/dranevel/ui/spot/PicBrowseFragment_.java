/*
 * Adds view binding, argument reading and a builder to the picture-browsing fragment. The builder
 * stores a serializable PicAndPos under IMGURLS_ARG_KEY. onCreate reads that argument back into
 * picAndPos and fetches the PicBrowseProvider adapter before the parent's onCreate runs.
 * onCreateView keeps the content view, and findViewById looks up views inside it. onViewCreated
 * then notifies this fragment, which binds viewPager and calls setupPager.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.ViewPagerFixed;
import com.dranevel.entity.spot.PicAndPos;
import com.dranevel.ui.spot.adapter.PicBrowseProvider;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PicBrowseFragment_
    extends PicBrowseFragment
    implements HasViews, OnViewChangedListener
{

    public final static String IMGURLS_ARG_KEY = "BUNDLE_KEY_IMGURLS";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent supplies no view. It is not attached to the
        // container (false), because the returned view is what the fragment shows.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.browse_pics_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // viewPager is dropped with the view it came from and is bound again in onViewChanged the
        // next time a view is created.
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        this.picAdapter = PicBrowseProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so onViewChanged finds the finished view hierarchy
        // through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PicBrowseFragment_.FragmentBuilder_ builder() {
        return new PicBrowseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPagerFixed) hasViews.findViewById(R.id.view_pager));
        // setupPager runs only after viewPager has been bound from the view.
        setupPager();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        // With no arguments, or no IMGURLS_ARG_KEY entry, picAndPos keeps its current value.
        if (args!= null) {
            if (args.containsKey(IMGURLS_ARG_KEY)) {
                picAndPos = (PicAndPos) args.getSerializable(IMGURLS_ARG_KEY);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        public PicBrowseFragment buildFragment() {
            PicBrowseFragment_ fragment = new PicBrowseFragment_();
            // args holds whatever setPicAndPos stored, so the new fragment reads it in
            // readArguments_.
            fragment.setArguments(args);
            return fragment;
        }

        public PicBrowseFragment_.FragmentBuilder_ setPicAndPos(PicAndPos picAndPos) {
            args.putSerializable(IMGURLS_ARG_KEY, picAndPos);
            return this;
        }

    }

}
