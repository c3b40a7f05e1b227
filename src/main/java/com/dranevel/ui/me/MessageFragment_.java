/*
 * Performs the wiring that MessageFragment's annotations ask for. It inflates my_buy_list_layout
 * when the superclass returns no view, looks up the three views by id, routes item clicks to
 * onInboxClick and then calls loadInbox. The notifier is swapped in around onCreate so that init_
 * registers this fragment as its listener, and onViewCreated later fires it, so loadInbox runs
 * only once views exist. onDestroyView nulls the view fields, dropping references to the destroyed
 * views.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranevel.R;
import com.dranevel.commons.view.MultiStateLayout;
import com.dranevel.entity.db.Inbox;
import com.dranevel.ui.me.adapter.InboxAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_ extends MessageFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only for the span of onCreate and then restored, so the
        // listener registered in init_ attaches to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so the adapter is set before MessageFragment.onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, which is why view lookups
        // wait for onViewChanged.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Passing false keeps the inflated view out of container, leaving the fragment system
            // to attach it.
            rootView = inflater.inflate(R.layout.my_buy_list_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        swipeRefreshLayout = null;
        stateLayout = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter comes from InboxAdapter_ with the activity as context.
        adapter = InboxAdapter_.getInstance_(getActivity());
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
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_refresh_layout);
        stateLayout = (MultiStateLayout) hasViews.findViewById(R.id.state_layout);
        listView = (ListView) hasViews.findViewById(R.id.list_view);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's adapter item is cast to Inbox and passed on; a null item reaches
                    // onInboxClick as null.
                    MessageFragment_.this.onInboxClick((Inbox) parent.getAdapter().getItem(position));
                }
            });
        }
        // Called last so that loadInbox sees the view fields filled just above.
        loadInbox();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public MessageFragment build() {
            MessageFragment_ fragment_ = new MessageFragment_();
            // The builder's args bundle becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
