/*
 * Extends the publish-buy-advanced fragment with the wiring its annotations describe. onCreate
 * fills the service and adapter fields and registers this object for view callbacks, and
 * onCreateView inflates and keeps the layout. onViewCreated then triggers onViewChanged, which
 * binds every view field, attaches the click handlers and finally calls initPickers. findViewById
 * searches only the kept layout, so lookups work only between onCreateView and onDestroyView;
 * onDestroyView clears the layout and the bound fields. updateProgress is moved onto the main
 * thread, and instances come from FragmentBuilder_.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.ui.spot.adapter.ImageAdapterFactory;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;
import com.dranevel.ui.spot.service.SpotStoreProvider;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, click wiring and bean lookup on top of PublishBuyAdvancedFragment. Create it
 * through builder() so this wiring runs; a plain PublishBuyAdvancedFragment gets none of it.
 */
public final class PublishBuyAdvancedFragment_
        extends PublishBuyAdvancedFragment
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance; onViewCreated fires it, so onViewChanged binds against this
     * fragment's own layout.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before inflation and again after
     * onDestroyView.
     */
    private View contentView_;

    public static PublishBuyAdvancedFragment_.FragmentBuilder_ builder() {
        return new PublishBuyAdvancedFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one, so the registration
        // inside init_ attaches this fragment to its own notifier. The previous notifier is put
        // back afterwards, so components created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate so the service and adapter fields are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no layout to search, so lookups
        // return null instead of reaching into the activity's views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is preferred. Only when the parent supplies none is
        // publish_buy_advanced_layout inflated, with attachToRoot false because the fragment
        // manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.publish_buy_advanced_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old view tree be collected while the
        // fragment instance lives on. onViewChanged binds them again when a new view is created.
        contentView_ = null;
        this.contentEdit = null;
        this.masker = null;
        this.countEdit = null;
        this.priceEdit = null;
        this.transportToggle = null;
        this.feedTypeText = null;
        this.countUnitText = null;
        this.goodsSourceText = null;
        this.settlementPeriodText = null;
        this.picRecyclerView = null;
        this.thumbnailLayout = null;
        this.alivcToggle = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this instance's
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataService = SpotDataServiceFactory.getInstance(getActivity());
        picAdapter = ImageAdapterFactory.getInstance(getActivity());
        uploadService = SpotStoreProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the parent's onViewCreated, so the parent sees the view before any
        // field is bound or any click handler attached.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentEdit = ((EditText) hasViews.findViewById(R.id.et_content));
        this.masker = hasViews.findViewById(R.id.vMasker);
        this.countEdit = ((AppCompatEditText) hasViews.findViewById(R.id.ev_count));
        this.priceEdit = ((AppCompatEditText) hasViews.findViewById(R.id.ev_price));
        this.transportToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_transport_type));
        this.feedTypeText = ((TextView) hasViews.findViewById(R.id.tv_feed_type));
        this.countUnitText = ((TextView) hasViews.findViewById(R.id.tv_count_unit));
        this.goodsSourceText = ((TextView) hasViews.findViewById(R.id.tv_goods_source));
        this.settlementPeriodText = ((TextView) hasViews.findViewById(R.id.tv_settlement_period));
        this.picRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        this.thumbnailLayout = hasViews.findViewById(R.id.image_thumbnail_ll);
        this.alivcToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_alivc_select));
        View view_btn_publish = hasViews.findViewById(R.id.btn_publish);
        View view_feed_type_rl = hasViews.findViewById(R.id.feed_type_rl);
        View view_goods_source_rl = hasViews.findViewById(R.id.goods_source_rl);
        View view_settlement_period_rl = hasViews.findViewById(R.id.settlement_period_rl);
        View view_transport_type_rl = hasViews.findViewById(R.id.transport_type_rl);
        View view_upload_pic_rl = hasViews.findViewById(R.id.upload_pic_rl);
        // Each listener is attached only if its id exists in the inflated layout, so a layout
        // without one of these views still loads without error.
        if (view_btn_publish != null) {
            view_btn_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onPublishClick(view);
                }
            });
        }
        // The five row views all pass the clicked view to the same onFieldClick handler, while
        // btn_publish alone goes to onPublishClick.
        if (view_feed_type_rl != null) {
            view_feed_type_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onFieldClick(view);
                }
            });
        }
        if (view_goods_source_rl != null) {
            view_goods_source_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onFieldClick(view);
                }
            });
        }
        if (view_settlement_period_rl != null) {
            view_settlement_period_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onFieldClick(view);
                }
            });
        }
        if (view_transport_type_rl != null) {
            view_transport_type_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onFieldClick(view);
                }
            });
        }
        if (view_upload_pic_rl != null) {
            view_upload_pic_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyAdvancedFragment_.this.onFieldClick(view);
                }
            });
        }
        // Called last so that the picker setup sees every view field already bound.
        initPickers();
    }

    @Override
    void updateProgress(final View view, final int total) {
        // Posts the parent's updateProgress to the main thread with no delay, so callers on a
        // background thread can report progress without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PublishBuyAdvancedFragment_.super.updateProgress(view, total);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PublishBuyAdvancedFragment_.FragmentBuilder_, PublishBuyAdvancedFragment> {

        @Override
        public PublishBuyAdvancedFragment build() {
            // Building the concrete subclass is what makes the wiring above run; it also receives
            // the arguments collected by the builder.
            PublishBuyAdvancedFragment_ fragment_ = new PublishBuyAdvancedFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
