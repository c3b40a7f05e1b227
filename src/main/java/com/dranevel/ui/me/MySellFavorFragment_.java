/*
 * Subclass that MySellFavorFragment needs at runtime: it injects the list data service, the
 * adapter and SpotDataService before the parent's onCreate runs. It keeps the inflated root view
 * so that findViewById works, and it binds the list's tap and long-press listeners once the view
 * exists. onCreate registers the fragment on its own OnViewChangedNotifier, and onViewCreated
 * fires that notifier, which runs onViewChanged. Instances are obtained from builder().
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

public final class MySellFavorFragment_
    extends MySellFavorFragment
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while initState and the parent's onCreate
        // run, so the registration in initState lands on viewChangedNotifier_; the previous
        // notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView_ is set only
        // between those two calls.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Falls back to inflating the list layout when the parent returns no view;
            // attachToRoot is false because the fragment container adds the returned view itself.
            rootView_ = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that findViewById no longer returns a view tree that has been destroyed.
        rootView_ = null;
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataService = BaseListDataService_.getInstance_(getActivity());
        favorAdapter = FavorAdapterFactory.create(getActivity());
        spotDataService = SpotDataServiceFactory.getInstance(getActivity());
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
        // Runs after every onViewCreated, so each new list view gets fresh listeners; if list_view
        // is missing, nothing is bound.
        AdapterView<?> adapterview_listView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
        if (adapterview_listView!= null) {
            adapterview_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onFavorClick(((SalesNoteFavorite) parent.getAdapter().getItem(position)));
                }

            }
            );
            adapterview_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    onFavorLongClick(((SalesNoteFavorite) parent.getAdapter().getItem(position)));
                    // Returning true consumes the long press, so the tap listener does not fire
                    // for the same touch.
                    return true;
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * create returns this subclass with the builder's args, so the injection in initState
         * runs; constructing MySellFavorFragment directly would leave its beans null.
         */
        public MySellFavorFragment create() {
            MySellFavorFragment_ fragment = new MySellFavorFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
