/*
 * Subclass of MyCommentListFragment that supplies what its annotations ask for. During onCreate it
 * restores the status argument and looks up the list data service, the comment adapter and
 * MeDataOtherService before the parent's onCreate runs. onCreateView inflates
 * fragment_pull_refresh_listview if the parent returns no view. onViewCreated fires the notifier,
 * whose onViewChanged wires list taps to onItemClicked. The nested builder creates instances with
 * the status stored under the key the @FragmentArg reads.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dranevel.R;
import com.dranevel.base.BaseListDataService_;
import com.dranevel.entity.spot.EvaluatesBean;
import com.dranevel.ui.me.adapter.CommentListAdapterProvider_;
import com.dranevel.ui.me.service.MeDataOtherServiceProvider_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCommentListFragment_ extends MyCommentListFragment implements HasViews, OnViewChangedListener {

    /**
     * Same string as MyBuyTabFragment.statusKey, which the tab host uses in each tab's arguments.
     */
    public static final String STATUS_KEY = "BUNDLE_KEY_STATUS";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in injectArguments_ attaches to the current notifier, so this one is
        // swapped in first and the previous one restored afterwards.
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
        // Falls back to inflating the list layout only when the parent returned no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view is cleared, since the list view is not kept in a field here.
        rootView_ = null;
    }

    private void injectArguments_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        // These are assigned before super.onCreate runs, so they are in place for any parent setup
        // that uses them; getActivity supplies the context for each lookup.
        dataService = BaseListDataService_.getInstance_(getActivity());
        commentAdapter = CommentListAdapterProvider_.get(getActivity());
        meDataOtherService = MeDataOtherServiceProvider_.get(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for every newly created view, so tap handling is attached again after
        // a view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        AdapterView view_list_view = (AdapterView) hasViews.findViewById(R.id.list_view);
        // If the layout has no list_view, no tap handler is attached.
        if (view_list_view!= null) {
            view_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter item at the tapped position is cast to EvaluatesBean, so the
                    // adapter must hold rows of that type.
                    MyCommentListFragment_.this.onItemClicked(((EvaluatesBean)adapterView.getAdapter().getItem(i)));
                }
            });
        }
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        // A missing Bundle or key leaves status at 0, which requestData sends as "send".
        if (args != null) {
            if (args.containsKey(STATUS_KEY)) {
                status = args.getInt(STATUS_KEY);
            }
        }
    }

    @SuppressWarnings("unused")
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyCommentListFragment> {

        @Override
        public MyCommentListFragment build() {
            return create();
        }

        public MyCommentListFragment create() {
            MyCommentListFragment_ fragment_ = new MyCommentListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the value under STATUS_KEY, where restoreArguments reads it back.
         */
        public FragmentBuilder_ withStatus(int status) {
            args.putInt(STATUS_KEY, status);
            return this;
        }

    }

}
