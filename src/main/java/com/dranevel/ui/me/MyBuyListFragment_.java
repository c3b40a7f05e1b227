/*
 * Wires up MyBuyListFragment. init_ reads the status argument and sets dataService, adapter and
 * spotDataService before super.onCreate, so the superclass's onCreate can call
 * adapter.setFragment. The view is either the superclass's or an inflated
 * fragment_pull_refresh_listview. Once the view is created, the notifier calls onViewChanged to
 * route taps and long presses to the superclass. FragmentBuilder_ puts status into the arguments
 * under the key that injectFragmentArguments_ reads, which is how each list gets its status.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.me.adapter.MyBuyListAdapter_;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBuyListFragment_ extends MyBuyListFragment implements HasViews, OnViewChangedListener {

    public static final String STATUS_ARG = "BUNDLE_KEY_STATUS";
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers init_ and super.onCreate, and the previous notifier is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // This must come before super.onCreate, which uses the adapter and may show the guide
        // dialog.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null when no view exists.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback for when the base class creates no view.
            rootView = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first, so status is ready before any request.
        injectFragmentArguments_();
        dataService = BaseListDataService_.getInstance_(getActivity());
        // The adapter comes from MyBuyListAdapter_ with the activity as context.
        adapter = MyBuyListAdapter_.getInstance_(getActivity());
        spotDataService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the root view has been stored.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_list_view = hasViews.findViewById(R.id.list_view);
        if (view_list_view != null) {
            ((AdapterView<?>) view_list_view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyBuyListFragment_.this.onItemClick((SalesNote) parent.getAdapter().getItem(position));
                }
            });
            ((AdapterView<?>) view_list_view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    MyBuyListFragment_.this.onItemLongClick((SalesNote) parent.getAdapter().getItem(position));
                    // Returns true for every long press, even when status is not 1 and nothing
                    // happens, so no tap click fires as well.
                    return true;
                }
            });
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle or no key, status keeps its default of 0.
        if (args_ != null) {
            if (args_.containsKey("BUNDLE_KEY_STATUS")) {
                status = args_.getInt("BUNDLE_KEY_STATUS");
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public MyBuyListFragment build() {
            MyBuyListFragment_ fragment_ = new MyBuyListFragment_();
            fragment_.setArguments(args);
            // The bundle filled by status() becomes the arguments that injectFragmentArguments_
            // reads.
            return fragment_;
        }

        public FragmentBuilder_ status(int status) {
            // Stores status for injectFragmentArguments_ to read and returns the builder so calls
            // can be chained.
            args.putInt("BUNDLE_KEY_STATUS", status);
            return this;
        }
    }
}
