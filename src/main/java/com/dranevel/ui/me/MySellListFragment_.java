/*
 * Subclass that MySellListFragment relies on at runtime: it reads the status argument and injects
 * the list data service, the adapter and SpotDataService before the parent's onCreate, which calls
 * salesNoteAdapter.setFragment. It keeps the root view for findViewById. Once onViewCreated fires
 * its OnViewChangedNotifier, it binds the list's tap and long-press listeners.
 * builder().withStatus(n) creates it with a status.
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
import com.dranevel.ui.me.adapter.SalesNoteAdapterFactory;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySellListFragment_
    extends MySellListFragment
    implements HasViews, OnViewChangedListener
{

    public final static String STATUS_ARG_KEY = "BUNDLE_KEY_STATUS";


    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only while initState and the parent's onCreate run, so the
        // registration lands on viewChangedNotifier_ before the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Must run before super.onCreate, because the parent's onCreate dereferences
        // salesNoteAdapter.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Inflates the list layout when the parent returns no view; attachToRoot is false
            // because the fragment container adds the view itself.
            rootView_ = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
        dataService = BaseListDataService_.getInstance_(getActivity());
        salesNoteAdapter = SalesNoteAdapterFactory.create(getActivity());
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
        // Runs after each onViewCreated, so every new list view is bound; a missing list_view
        // leaves it unbound.
        AdapterView<?> adapterview_listView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
        if (adapterview_listView!= null) {
            adapterview_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onNoteClick(((SalesNote) parent.getAdapter().getItem(position)));
                }

            }
            );
            adapterview_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    onNoteLongClick(((SalesNote) parent.getAdapter().getItem(position)));
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }

            }
            );
        }
    }

    private void injectArguments() {
        Bundle args_ = getArguments();
        // status keeps its current value, 0 for a new instance, when there are no arguments or no
        // status key. For example, withStatus(1) makes status 1 here, which enables the long press
        // that marks a note sold.
        if (args_!= null) {
            if (args_.containsKey(STATUS_ARG_KEY)) {
                status = args_.getInt(STATUS_ARG_KEY);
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

        public MySellListFragment create() {
            MySellListFragment_ fragment = new MySellListFragment_();
            // args carries whatever the with-methods put in, and it is read back by
            // injectArguments.
            fragment.setArguments(args);
            return fragment;
        }

        public MySellListFragment_.FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_ARG_KEY, status);
            return this;
        }

    }

}
