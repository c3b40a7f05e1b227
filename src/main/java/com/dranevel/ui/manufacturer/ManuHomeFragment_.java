/*
 * Subclass of ManuHomeFragment that provides its view and runs the setupViews hook once that view
 * exists. onCreate registers this instance with its own notifier. onCreateView keeps the root
 * view, inflating manu_home_fragment when the parent returns none, and onViewCreated notifies,
 * which reaches setupViews through onViewChanged. findViewById searches only that kept root.
 */
package com.dranevel.ui.manufacturer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class ManuHomeFragment_
    extends ManuHomeFragment
    implements HasViews, OnViewChangedListener
{

    private View view_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ManuHomeFragment_.FragmentBuilder_ builder() {
        return new ManuHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in around init_ so the registration targets this fragment's notifier. The
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public View findViewById(int id) {
        // With no root view, before onCreateView or after onDestroyView, lookups return null
        // instead of failing.
        if (view_ == null) {
            return null;
        }
        return view_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_ = super.onCreateView(inflater, container, savedInstanceState);
        if (view_ == null) {
            view_ = inflater.inflate(R.layout.manu_home_fragment, container, false);
        }
        return view_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that findViewById stops returning views from a destroyed hierarchy.
        view_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Returns the subclass typed as the parent, carrying the builder's args as its arguments.
         */
        public ManuHomeFragment create() {
            ManuHomeFragment_ fragment_ = new ManuHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
