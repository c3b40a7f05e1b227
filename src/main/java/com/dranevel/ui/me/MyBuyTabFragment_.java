/*
 * Subclass of MyBuyTabFragment that fills in what its annotations ask for. onCreate reads the type
 * argument. onCreateView inflates my_buy_tab_layout when the parent returns no view. onViewCreated
 * fires the view-changed notifier, whose callback binds the tabs and the view pager and then runs
 * initViews. The nested builder creates instances with the type stored under the key the
 * @FragmentArg reads, and onDestroyView drops the view references until the next view is created.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.LimitViewPager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBuyTabFragment_ extends MyBuyTabFragment implements HasViews, OnViewChangedListener {

    /**
     * Same string as MyBuyTabFragment.typeKey, so builder arguments and restoreArguments agree.
     */
    public static final String typeArgKey = "BUNDLE_KEY_TYPE";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in injectArguments_ goes to whichever notifier is current. This
        // fragment's notifier is therefore installed first, and the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectArguments_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no root view to
        // search.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the annotated layout only when the parent class supplied no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.my_buy_tab_layout, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // Clearing the bound views lets the old hierarchy be released; onViewChanged binds them
        // again for the next view.
        tabs = null;
        viewPager = null;
    }

    private void injectArguments_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged each time a view is created, so binding and initViews always follow
        // a live view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((TabLayout) hasViews.findViewById(R.id.tabs));
        viewPager = ((LimitViewPager) hasViews.findViewById(R.id.view_pager));
        // initViews runs last, once tabs and viewPager are bound, because setting up the pager
        // needs both.
        initViews();
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        // A missing Bundle or key leaves type unchanged, which is null on first creation.
        if (args != null) {
            if (args.containsKey(typeArgKey)) {
                type = args.getString(typeArgKey);
            }
        }
    }

    @SuppressWarnings("unused")
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyBuyTabFragment> {

        @Override
        public MyBuyTabFragment build() {
            return create();
        }

        /**
         * Attaches the builder's accumulated args to a new instance; build delegates here.
         */
        public MyBuyTabFragment create() {
            MyBuyTabFragment_ fragment_ = new MyBuyTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withType(String type) {
            args.putString(typeArgKey, type);
            return this;
        }

    }

}
