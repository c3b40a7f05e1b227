/*
 * Subclass of MyQuoteListFragment that supplies what its annotations ask for. In onCreate, before
 * the parent's onCreate, it restores the status argument, takes a LayoutInflater from the
 * activity's system services, and gets the list data service, the quote adapter and the spot
 * service. onCreateView inflates fragment_pull_refresh_listview when the parent returns no view.
 * onViewCreated fires the notifier, whose onViewChanged connects list taps to onItemClicked. The
 * nested builder stores the status under the key the @FragmentArg reads.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNoteCorpLink;
import com.dranevel.ui.me.adapter.QuoteListAdapterProvider_;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyQuoteListFragment_ extends MyQuoteListFragment implements HasViews, OnViewChangedListener {

    /**
     * Same string as MyBuyTabFragment.statusKey, used by the tab host when it builds quote tab
     * arguments.
     */
    public static final String STATUS_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered during injection attaches
        // to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectArguments_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no root view exists, before onCreateView or after onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the list layout only when the parent class supplied no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view is cleared; no other view is held in a field here.
        rootView_ = null;
    }

    private void injectArguments_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        // Each lookup here uses getActivity, so it depends on running in onCreate while the
        // fragment is attached, before the parent's onCreate.
        inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = BaseListDataService_.getInstance_(getActivity());
        quoteAdapter = QuoteListAdapterProvider_.get(getActivity());
        spotService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged after every view creation so the tap listener is attached to the
        // current list view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // List taps are attached only if the layout contains list_view.
        AdapterView view_list_view = (AdapterView) hasViews.findViewById(R.id.list_view); if(view_list_view!= null) {
            view_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter item at the tapped position is cast to SalesNoteCorpLink, so the
                    // adapter must hold rows of that type.
                    MyQuoteListFragment_.this.onItemClicked(((SalesNoteCorpLink)adapterView.getAdapter().getItem(i)));
                }
            });
        }
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        // A missing Bundle or key leaves status at 0, which requestData sends as "buy".
        if (args != null) {
            if (args.containsKey(STATUS_KEY)) {
                status = args.getInt(STATUS_KEY);
            }
        }
    }

    @SuppressWarnings("unused")
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyQuoteListFragment> {

        @Override
        public MyQuoteListFragment build() {
            return create();
        }

        public MyQuoteListFragment create() {
            MyQuoteListFragment_ fragment_ = new MyQuoteListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the status under STATUS_KEY, where restoreArguments reads it back.
         */
        public FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_KEY, status);
            return this;
        }

    }

}
