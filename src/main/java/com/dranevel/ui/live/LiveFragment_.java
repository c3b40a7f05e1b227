/*
 * Subclass of LiveFragment that injects the layout inflater, data services and adapter into
 * inherited fields during onCreate. Once the view exists, it binds list_view item clicks to
 * onLiveClick. During injection a private notifier is made current so this fragment registers as
 * its listener; onViewCreated fires that notifier, and onViewChanged attaches the click listener.
 * FragmentBuilder_ produces new instances that carry the builder's arguments.
 */
package com.dranevel.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.ui.live.adapter.LiveListAdapterProvider_;
import com.dranevel.ui.live.service.LiveDataServiceProvider_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveFragment_
    extends LiveFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is put back after
        // onCreate. This keeps later registrations by other fragments from landing on this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Injection happens before super.onCreate, so the parent's onCreate can already use the
        // injected fields.
        initInjectedFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever contentView is unset, which is before onCreateView or after
        // onDestroyView.
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Used only when the parent supplies no view. It is inflated against the container
            // without attaching, which leaves attachment to the fragment system.
            contentView = inflater.inflate(R.layout.live_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the stored view makes later lookups return null instead of searching a detached
        // hierarchy.
        contentView = null;
    }

    private void initInjectedFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses getActivity, so the fragment must be attached to an activity when onCreate runs.
        layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        dataService = BaseListDataService_.getInstance_(getActivity());
        liveAdapter = LiveListAdapterProvider_.getInstance_(getActivity());
        liveDataService = LiveDataServiceProvider_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the view hierarchy is in place when listeners
        // are bound.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static LiveFragment_ .FragmentBuilder_ builder() {
        return new LiveFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
        // If the layout has no list_view, no click handler is attached and taps do nothing.
        if (adapterView!= null) {
            adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Hands onLiveClick the adapter item at position i, cast to SalesNoteLive.
                    LiveFragment_.this.onLiveClick(((SalesNoteLive) adapterView.getAdapter().getItem(i)));
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {

        @Override
        public Object build() {
            return buildFragment();
        }

        public LiveFragment buildFragment() {
            // Builds the subclass rather than LiveFragment itself, so the injection above takes
            // effect.
            LiveFragment_ fragment = new LiveFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
