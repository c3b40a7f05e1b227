/*
 * Plays a video whose URL arrives as an intent extra, wiring the annotation-style lifecycle around
 * VideoPlayerActivity. onCreate installs this instance's notifier, runs init_ to read the extras
 * and the saved seek position, then sets the layout. Each setContentView fires onViewChanged,
 * which binds the views and hands control to initToolbar and initVideo. IntentBuilder_ is the
 * entry point: it puts the URL under the extra key and chooses how the activity is launched.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranevel.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of VideoPlayerActivity that binds its views and reads its extras. Start it through
 * intentBuilder so the URL is stored under VIDEO_URL_EXTRA, the key loadExtras reads.
 */
public final class VideoPlayerActivity_
        extends com.dranevel.ui.spot.VideoPlayerActivity
        implements HasViews, OnViewChangedListener {
    public static final String VIDEO_URL_EXTRA = "BUNDLE_KEY_VIDEOURL";
    /**
     * Holds the listener registered in init_; each setContentView override fires it, so views are
     * rebound whenever the content changes.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one only around init_ and
        // super.onCreate, so the registerOnViewChangedListener call in init_ lands here; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the extras and seek position are loaded, so when onViewChanged calls
        // initVideo, both videoUrl and seekPosition already hold their values.
        setContentView(R.layout.video_player_activity_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        loadExtras();
        // A null bundle means a fresh start, so seekPosition keeps its field default; on
        // recreation it takes the value written by onSaveInstanceState.
        restoreSeekPosition(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static VideoPlayerActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new VideoPlayerActivity_.IntentBuilder_(context);
    }

    public static VideoPlayerActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new VideoPlayerActivity_.IntentBuilder_(fragment);
    }

    public static VideoPlayerActivity_.IntentBuilder_ supportIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new VideoPlayerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the layout. Only backImageView is
        // null-checked before use.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        backImageView = (ImageView) hasViews.findViewById(R.id.iv_back);
        videoLayout = hasViews.findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) hasViews.findViewById(R.id.video_view);
        mediaController = (UniversalMediaController) hasViews.findViewById(R.id.media_controller);
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerActivity_.this.onBackClick(view);
                }
            });
        }
        // Called only after every view field above is assigned, so initToolbar and initVideo see
        // the bound views, or null where an id is absent.
        initToolbar();
        initVideo();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the key, videoUrl is left as it was; for example, setIntent
        // with an intent lacking the key keeps the previous URL.
        if (extras_!= null) {
            if (extras_.containsKey(VIDEO_URL_EXTRA)) {
                videoUrl = extras_.getString(VIDEO_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads only the extras; views are not rebound, so this path does not rerun initVideo
        // for a new URL.
        loadExtras();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one restoreSeekPosition reads; Bundle.getInt yields 0 if it is
        // absent.
        outState.putInt("mSeekPosition", seekPosition);
    }

    private void restoreSeekPosition(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            seekPosition = savedInstanceState.getInt("mSeekPosition");
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VideoPlayerActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, VideoPlayerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the launch context, so the fragment should already be attached
            // when the builder is created.
            super(fragment.getActivity(), VideoPlayerActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VideoPlayerActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then framework fragment, then an Activity
            // context; any other context falls back to startActivity, which drops requestCode, so
            // no result comes back. Only the support-fragment branch omits lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public VideoPlayerActivity_.IntentBuilder_ videoUrl(String videoUrl) {
            // Casts the base builder's return back to this type so calls can keep chaining; the
            // key matches the one loadExtras reads.
            return ((VideoPlayerActivity_.IntentBuilder_) super.extra(VIDEO_URL_EXTRA, videoUrl));
        }
    }
}
