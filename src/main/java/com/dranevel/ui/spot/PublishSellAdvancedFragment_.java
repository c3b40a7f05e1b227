/*
 * Extends PublishSellAdvancedFragment to supply view lookup, service wiring and click binding.
 * onCreate makes this instance's notifier current, fills the three service fields from their
 * factories and registers for view callbacks. Once onCreateView has inflated
 * publish_sell_advanced_layout, onViewCreated fires onViewChanged, which copies views into the
 * inherited fields, attaches click listeners and then calls initViews and initAreaPicker.
 * onDestroyView clears the view references again, so the view fields are usable only between
 * onViewCreated and onDestroyView. Instances come from the nested builder, which carries the
 * argument bundle.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.commons.view.ProcessImageView;
import com.dranevel.ui.spot.adapter.ImageAdapterFactory;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;
import com.dranevel.ui.spot.service.SpotStoreProvider;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishSellAdvancedFragment_
    extends PublishSellAdvancedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout. It is null before onCreateView and after onDestroyView, which
     * is why findViewById returns null outside that window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier lives in a process-wide current slot. Swapping this one in makes the
        // registration inside injectServices land on this fragment's notifier, and the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are set before super.onCreate, so the inherited onCreate already sees them
        // assigned.
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // onViewChanged queries this through HasViews; it returns null instead of throwing when no
        // view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view when it provides one and inflates the layout only as a
        // fallback. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.publish_sell_advanced_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment object stays alive. The next onViewChanged sets them again.
        contentView_ = null;
        recyclerView = null;
        videoThumbnailLayout = null;
        processImageView = null;
        closeButton = null;
        videoSizeText = null;
        imageThumbnailLayout = null;
        contentEditText = null;
        maskView = null;
        countEdit = null;
        unitText = null;
        priceEdit = null;
        feedTypeText = null;
        goodsSourceText = null;
        applyLiveToggle = null;
    }

    private void injectServices(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageAdapter = ImageAdapterFactory.getInstance(getActivity());
        uploadService = SpotStoreProvider.getInstance(getActivity());
        spotService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so findViewById inside onViewChanged searches the
        // new contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder whose build creates a PublishSellAdvancedFragment_ carrying
     * the builder's arguments.
     */
    public static com.dranevel.ui.spot.PublishSellAdvancedFragment_.FragmentBuilder_ loadAreaData() {
        return new com.dranevel.ui.spot.PublishSellAdvancedFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These views are cast without null checks, so a missing id leaves the field null. The
        // five click targets below are checked and skipped when absent.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        videoThumbnailLayout = hasViews.findViewById(R.id.video_thumbnail_ll);
        processImageView = ((ProcessImageView) hasViews.findViewById(R.id.processIv));
        closeButton = ((ImageView) hasViews.findViewById(R.id.close));
        videoSizeText = ((TextView) hasViews.findViewById(R.id.video_size));
        imageThumbnailLayout = hasViews.findViewById(R.id.image_thumbnail_ll);
        contentEditText = ((EditText) hasViews.findViewById(R.id.et_content));
        maskView = hasViews.findViewById(R.id.vMasker);
        countEdit = ((AppCompatEditText) hasViews.findViewById(R.id.ev_count));
        unitText = ((TextView) hasViews.findViewById(R.id.tv_count_unit));
        priceEdit = ((AppCompatEditText) hasViews.findViewById(R.id.ev_price));
        feedTypeText = ((TextView) hasViews.findViewById(R.id.tv_feed_type));
        goodsSourceText = ((TextView) hasViews.findViewById(R.id.tv_goods_source));
        applyLiveToggle = ((ToggleButton) hasViews.findViewById(R.id.tb_alivc_select));
        View view_upload_video_rl = hasViews.findViewById(R.id.upload_video_rl);
        View view_upload_pic_rl = hasViews.findViewById(R.id.upload_pic_rl);
        View view_btn_publish = hasViews.findViewById(R.id.btn_publish);
        View view_feed_type_rl = hasViews.findViewById(R.id.feed_type_rl);
        View view_goods_source_rl = hasViews.findViewById(R.id.goods_source_rl);
        // The video, picture and publish rows all go to onViewClicked, which switches on the view
        // id.
        if (view_upload_video_rl!= null) {
            view_upload_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (view_upload_pic_rl!= null) {
            view_upload_pic_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (view_btn_publish!= null) {
            view_btn_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        // The feed-type and goods-source rows go to onRowClick instead.
        if (view_feed_type_rl!= null) {
            view_feed_type_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRowClick(view);
                }
            });
        }
        if (view_goods_source_rl!= null) {
            view_goods_source_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRowClick(view);
                }
            });
        }
        // initViews needs recyclerView and closeButton already bound, so it runs only after the
        // lookups above; initAreaPicker follows it.
        initViews();
        initAreaPicker();
    }

    @Override
    void updateProgress(final View progressImageView, final int value) {
        // Posts the inherited progress update to the main thread with zero delay instead of
        // touching the view on the calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calls the superclass body directly; calling updateProgress here would post the
                // task again and again.
                PublishSellAdvancedFragment_.super.updateProgress(progressImageView, value);
            }
        }, 0L);
    }

    /**
     * Builder whose inherited args bundle becomes the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        public com.dranevel.ui.spot.PublishSellAdvancedFragment buildFragment() {
            com.dranevel.ui.spot.PublishSellAdvancedFragment_ fragment_ = new com.dranevel.ui.spot.PublishSellAdvancedFragment_();
            // Arguments are set before the fragment is handed out, while it is not yet attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
