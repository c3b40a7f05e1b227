/*
 * Extends PublishSellFragment to bind views, services and clicks for publish_sell_layout. onCreate
 * makes this instance's notifier current while the three services are taken from their factories.
 * onViewCreated then triggers onViewChanged, which fills the view fields, hooks the three click
 * rows to onViewClicked and calls initViews. onDestroyView clears the same view fields, and
 * updateProgress is moved onto the main thread before the inherited body runs.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class PublishSellFragment_
    extends PublishSellFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Null outside the span from onCreateView to onDestroyView; findViewById relies on this.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier for the length of onCreate makes injectServices register on
        // it. Restoring the previous notifier leaves the global slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        // super.onCreate runs after injection, so the services are already set when
        // PublishSellFragment.onCreate registers with PublishEventRegistry.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates publish_sell_layout only when the superclass returned no view; attachToRoot is
        // false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.publish_sell_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Each view field is nulled so the fragment does not keep the old hierarchy. The services,
        // selectedPaths and the uploaded URLs survive to the next view.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        videoThumbnailLayout = null;
        processImageView = null;
        closeButton = null;
        videoSizeText = null;
        imageThumbnailLayout = null;
        contentEditText = null;
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageAdapter = ImageAdapterFactory.getInstance(getActivity());
        uploadService = SpotStoreProvider.getInstance(getActivity());
        spotService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts binding now that contentView_ is set, so lookups search the new layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static com.dranevel.ui.spot.PublishSellFragment_.FragmentBuilder_ builder() {
        return new com.dranevel.ui.spot.PublishSellFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field lookups are cast directly. The click rows are null-checked and skipped if the
        // layout lacks them.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        videoThumbnailLayout = hasViews.findViewById(R.id.video_thumbnail_ll);
        processImageView = ((ProcessImageView) hasViews.findViewById(R.id.processIv));
        closeButton = ((ImageView) hasViews.findViewById(R.id.close));
        videoSizeText = ((TextView) hasViews.findViewById(R.id.video_size));
        imageThumbnailLayout = hasViews.findViewById(R.id.image_thumbnail_ll);
        contentEditText = ((EditText) hasViews.findViewById(R.id.et_content));
        View view_upload_video_rl = hasViews.findViewById(R.id.upload_video_rl);
        View view_upload_pic_rl = hasViews.findViewById(R.id.upload_pic_rl);
        View view_btn_publish = hasViews.findViewById(R.id.btn_publish);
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
        // Called last because initViews uses recyclerView and closeButton, which are bound above.
        initViews();
    }

    @Override
    void updateProgress(final View progressImageView, final int value) {
        // Queues the inherited update on the main thread with zero delay, so ProgressListener can
        // call it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The explicit super call avoids posting again through this override.
                PublishSellFragment_.super.updateProgress(progressImageView, value);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Returns the subclass so the bindings above apply, typed as PublishSellFragment for
         * callers.
         */
        public com.dranevel.ui.spot.PublishSellFragment buildFragment() {
            com.dranevel.ui.spot.PublishSellFragment_ fragment_ = new com.dranevel.ui.spot.PublishSellFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
