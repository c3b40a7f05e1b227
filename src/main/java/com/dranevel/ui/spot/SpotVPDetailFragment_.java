/*
 * Subclass of SpotVPDetailFragment that supplies its layout, fills its view fields and services,
 * and forwards clicks and dialog calls to the parent. onCreate swaps in this instance's notifier
 * so that init_ registers the fragment as a view listener and assigns spotRepository and
 * dataService before the parent's onCreate runs. Once onCreateView has produced the root view,
 * onViewCreated triggers onViewChanged, which looks up every view field, attaches click handlers
 * and then calls initViews. onDestroyView drops the root and every view reference, and builder()
 * creates new instances with their arguments attached.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranevel.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpotVPDetailFragment_
    extends SpotVPDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it gathers the listener registered in init_ and is notified once the
     * view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before that call and after onDestroyView, which
     * findViewById relies on.
     */
    private View contentView_;

    public SpotVPDetailFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the old one, so the
        // registration in init_ lands here; restoring it afterwards keeps other components'
        // registrations out of this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees spotRepository and dataService
        // assigned.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches only inside contentView_ and returns null rather than failing when there is no
     * view, so the null checks in onViewChanged also cover a missing root.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is spot_vp_detail_fragment
        // inflated, with attachToRoot false because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.spot_vp_detail_fragment, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view lets the old hierarchy be released while the
        // fragment instance lives on; the next onViewChanged binds them again.
        contentView_ = null;
        swipeRefreshLayout = null;
        noteText = null;
        publishDateText = null;
        browseText = null;
        ratingBar = null;
        contactText = null;
        statusText = null;
        areaText = null;
        transportText = null;
        quoteCountText = null;
        appointmentText = null;
        appointmentListText = null;
        scoreText = null;
        bailText = null;
        corpNameText = null;
        idCardText = null;
        recyclerView = null;
        quoteLayout = null;
        videoAliveView = null;
        contactLayout = null;
        inShopLayout = null;
        callLayout = null;
        callNumText = null;
        appointmentLayout = null;
        appointmentNumText = null;
        priceLayout = null;
        priceNumText = null;
        picLayout = null;
    }

    /**
     * Called from onCreate, when the fragment is attached, so getActivity() is available to both
     * providers.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        spotRepository = com.dranevel.ui.spot.adapter.SpotServiceProvider.provide(getActivity());
        dataService = com.dranevel.ui.spot.service.SpotDataServiceFactory.getInstance(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, passing this as HasViews so every lookup goes
        // through findViewById above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Any lookup returns null when the layout lacks that id, and casting null does not throw. Five
     * layouts get click listeners only if found, and all forward to onViewClick, which receives
     * the tapped view to tell them apart. initViews is called last so it sees every field bound.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_refresh_layout));
        noteText = ((TextView) hasViews.findViewById(R.id.tv_note));
        publishDateText = ((TextView) hasViews.findViewById(R.id.tv_publish_date));
        browseText = ((TextView) hasViews.findViewById(R.id.tv_browse));
        ratingBar = ((RatingBar) hasViews.findViewById(R.id.rating_bar));
        contactText = ((TextView) hasViews.findViewById(R.id.tv_contact));
        statusText = ((TextView) hasViews.findViewById(R.id.tv_status));
        areaText = ((TextView) hasViews.findViewById(R.id.tv_area));
        transportText = ((TextView) hasViews.findViewById(R.id.tv_transport_type));
        quoteCountText = ((TextView) hasViews.findViewById(R.id.tv_quote_count));
        appointmentText = ((TextView) hasViews.findViewById(R.id.tv_yuyue));
        appointmentListText = ((TextView) hasViews.findViewById(R.id.tv_yuyue_list));
        scoreText = ((TextView) hasViews.findViewById(R.id.tv_score));
        bailText = ((TextView) hasViews.findViewById(R.id.tv_bail));
        corpNameText = ((TextView) hasViews.findViewById(R.id.tv_corpname));
        idCardText = ((TextView) hasViews.findViewById(R.id.tv_spot_iscard));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        quoteLayout = hasViews.findViewById(R.id.quote_ll);
        videoAliveView = hasViews.findViewById(R.id.btn_video_alive);
        contactLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_contact));
        inShopLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_in_shop));
        callLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_call));
        callNumText = ((TextView) hasViews.findViewById(R.id.tv_call_num));
        appointmentLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_yuyue));
        appointmentNumText = ((TextView) hasViews.findViewById(R.id.tv_yuyue_num));
        priceLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_price));
        priceNumText = ((TextView) hasViews.findViewById(R.id.tv_price_num));
        picLayout = hasViews.findViewById(R.id.spot_detail_pic_layout);
        if (contactLayout != null) {
            contactLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SpotVPDetailFragment_.this.onViewClick(view);
                }

            });
        }
        if (inShopLayout != null) {
            inShopLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SpotVPDetailFragment_.this.onViewClick(view);
                }

            });
        }
        if (priceLayout != null) {
            priceLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SpotVPDetailFragment_.this.onViewClick(view);
                }

            });
        }
        if (appointmentLayout != null) {
            appointmentLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SpotVPDetailFragment_.this.onViewClick(view);
                }

            });
        }
        if (callLayout != null) {
            callLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SpotVPDetailFragment_.this.onViewClick(view);
                }

            });
        }
        initViews();
    }

    /**
     * Hands the parent's contact dialog logic to UiThreadExecutor with no delay, so callers on any
     * thread can ask for it and the dialog code runs on the UI thread.
     */
    void showContactConfirm() {
        Runnable runnable = new Runnable() {


            public void run() {
                SpotVPDetailFragment_.super.showContactConfirm();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * mobile is final so the Runnable can capture it and pass it on unchanged to the parent.
     */
    void showCallConfirm(final String mobile) {
        Runnable runnable = new Runnable() {


            public void run() {
                SpotVPDetailFragment_.super.showCallConfirm(mobile);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Builder whose build() and createFragment() both return a new SpotVPDetailFragment_ carrying
     * the arguments collected in args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public Object build() {
            return createFragment();
        }

        public SpotVPDetailFragment createFragment() {
            SpotVPDetailFragment_ spotVPDetailFragment = new SpotVPDetailFragment_();
            // Arguments set through setArguments are kept by the framework when the fragment is
            // recreated.
            spotVPDetailFragment.setArguments(args);
            return spotVPDetailFragment;
        }

    }

}
