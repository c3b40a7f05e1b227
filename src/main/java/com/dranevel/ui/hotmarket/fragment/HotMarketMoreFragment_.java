/*
 * Subclass of HotMarketMoreFragment that does the wiring its annotations ask for: it reads the
 * query argument, fetches the inflater, the base list data service, the list adapter and the
 * market service, and after the view is created attaches the list item click. init_ runs before
 * the parent's onCreate so every injected field is set by the time the parent code runs.
 * FragmentBuilder_ creates instances from an arguments bundle.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.ui.hotmarket.adapter.MarketListAdapterFactory;
import com.dranevel.ui.hotmarket.service.HotMarketDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMarketMoreFragment_
        extends HotMarketMoreFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers with it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so any lookup gives null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns its cached root view, so the fallback inflation below runs only if
        // that comes back null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.hot_market_more_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this reference is cleared; the parent's cached rootView is kept for the next
        // onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Fills the base class's dataService field, which requestData passes on to the market
        // service.
        dataService = BaseListDataService_.getInstance_(getActivity());
        listAdapter = MarketListAdapterFactory.getInstance(getActivity());
        hotMarketDataService = HotMarketDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the item click is wired; the parent declares no @AfterViews method to call here.
        AdapterView<?> view_list_view = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
        if (view_list_view!= null) {
            view_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item at the tapped position is cast to MarketSelectList, and a
                    // null item is ignored by onMarketSelected.
                    HotMarketMoreFragment_.this.onMarketSelected(((MarketSelectList) parent.getAdapter().getItem(position)));
                }
            });
        }
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, corpLink keeps the empty query of its field initializer.
            if (args.containsKey("BUNDLE_KEY_ARGS")) {
                // The value is stored as a Serializable, so the argument must be an
                // AQuerySalesNote.
                corpLink = ((AQuerySalesNote) args.getSerializable("BUNDLE_KEY_ARGS"));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public HotMarketMoreFragment create() {
            // The bundle is whatever the caller put in the builder's args, including any
            // BUNDLE_KEY_ARGS query.
            HotMarketMoreFragment_ fragment_ = new HotMarketMoreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
