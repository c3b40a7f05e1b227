/*
 * Subclass of MyLiveListFragment that supplies what its annotations ask for. onCreate restores the
 * status argument and looks up the list data service, the live adapter and LiveDataService before
 * the parent's onCreate. onCreateView inflates live_layout when the parent returns no view. When
 * the view is created, the notifier's onViewChanged binds the rl, contact and number views, wires
 * the number click and list taps, and then calls applyStatusVisibility. The nested builder stores
 * the status under the key the @FragmentArg reads.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.ui.live.service.LiveDataServiceProvider_;
import com.dranevel.ui.me.adapter.LiveListAdapterProvider_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyLiveListFragment_ extends MyLiveListFragment implements HasViews, OnViewChangedListener {

    /**
     * Same string as MyBuyTabFragment.statusKey, so tab arguments and restoreArguments use one
     * key.
     */
    public static final String STATUS_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while injectArguments_ registers the listener,
        // then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectArguments_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while there is no root view, before onCreateView or after onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates live_layout only when the parent class produced no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.live_layout, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // The three bound views are cleared with the root so the old hierarchy is not held;
        // onViewChanged rebinds them for the next view.
        rootLayout = null;
        contactLayout = null;
        mobileView = null;
    }

    private void injectArguments_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        // Assigned before super.onCreate so the services and adapter already exist when the
        // parent's setup runs; getActivity supplies their context.
        dataService = BaseListDataService_.getInstance_(getActivity());
        liveListAdapter = LiveListAdapterProvider_.get(getActivity());
        liveDataService = LiveDataServiceProvider_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for each newly created view, so views, listeners and visibility are
        // applied again after recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view fields are bound first because applyStatusVisibility, called at the end, reads
        // all three.
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        contactLayout = ((LinearLayout) hasViews.findViewById(R.id.contact_ll));
        mobileView = ((TextView) hasViews.findViewById(R.id.contact_tvmobile));
        AdapterView view_list_view = (AdapterView) hasViews.findViewById(R.id.list_view);
        // Each listener is attached only if the layout contains that view.
        if (null != mobileView) {
            mobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the click to onClick, which handles only contact_tvmobile.
                    MyLiveListFragment_.this.onClick(view);
                }
            });
        }
        if (view_list_view!= null) {
            view_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter item at the tapped position is cast to SalesNoteLive, so the
                    // adapter must hold rows of that type.
                    MyLiveListFragment_.this.onItemClicked(((SalesNoteLive)adapterView.getAdapter().getItem(i)));
                }
            });
        }
        // Runs after every view field above is set, as @AfterViews requires.
        applyStatusVisibility();
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        // A missing Bundle or key leaves status at 0, so the list area shows and requestData sends
        // "close".
        if (args != null) {
            if (args.containsKey(STATUS_KEY)) {
                status = args.getInt(STATUS_KEY);
            }
        }
    }

    @SuppressWarnings("unused")
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyLiveListFragment> {

        @Override
        public MyLiveListFragment build() {
            return create();
        }

        public MyLiveListFragment create() {
            MyLiveListFragment_ fragment_ = new MyLiveListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the status under STATUS_KEY for restoreArguments to read on creation.
         */
        public FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_KEY, status);
            return this;
        }

    }

}
