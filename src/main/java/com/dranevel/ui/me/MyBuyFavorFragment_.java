/*
 * Supplies MyBuyFavorFragment's injected parts and its click handling. init_ sets dataService,
 * adapter and spotDataService before super.onCreate, so BaseListFragment and createAdapter find
 * them ready. onCreateView falls back to inflating fragment_pull_refresh_listview, and
 * findViewById searches only that root. After onViewCreated the notifier calls onViewChanged,
 * which routes taps and long presses on list_view to the superclass handlers.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNoteFavorite;
import com.dranevel.ui.me.adapter.FavorAdapterFactory;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBuyFavorFragment_ extends MyBuyFavorFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the listener registered
        // in init_ belongs to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Order matters here: the three fields are set before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This gives null before the view exists and after it is destroyed.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Used only when the base class returns no view; false leaves attaching to the
            // fragment system.
            rootView = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared, because this class holds no separate view fields.
        rootView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // dataService is the base-class field that delivers responses, and it is filled here.
        dataService = BaseListDataService_.getInstance_(getActivity());
        // The adapter and the service come from factories with the activity as context.
        adapter = FavorAdapterFactory.create(getActivity());
        spotDataService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged now that rootView is set, so the list lookup can succeed.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_list_view = hasViews.findViewById(R.id.list_view);
        // If the layout has no list_view, no click handling is set up.
        if (view_list_view != null) {
            ((AdapterView<?>) view_list_view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyBuyFavorFragment_.this.onItemClick((SalesNoteFavorite) parent.getAdapter().getItem(position));
                }
            });
            ((AdapterView<?>) view_list_view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    MyBuyFavorFragment_.this.onItemLongClick((SalesNoteFavorite) parent.getAdapter().getItem(position));
                    return true;
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public MyBuyFavorFragment build() {
            MyBuyFavorFragment_ fragment_ = new MyBuyFavorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
