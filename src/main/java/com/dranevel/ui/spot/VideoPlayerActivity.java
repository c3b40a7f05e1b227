/*
 * Plays one video, whose URL arrives as an intent extra, in a box sized to a 720:405 ratio, with a
 * fullscreen toggle and resume after pause. initVideo wires the controller and callbacks, posts
 * the resize that also sets the video path, seeks to any saved position and calls videoView.a().
 * onPause stores the position in seekPosition, which survives recreation, and onStart applies it
 * once and clears it. The fullscreen flag set by onScaleChange makes Back leave fullscreen instead
 * of closing the screen.
 */
package com.dranevel.ui.spot;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.utils.StringUtils;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.video_player_activity_layout)
public class VideoPlayerActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

    public static final String VIDEO_URL_KEY = "BUNDLE_KEY_VIDEOURL";

    @ViewById(R.id.iv_back)
    ImageView backImageView;
    @ViewById(R.id.video_layout)
    View videoLayout;
    @ViewById(R.id.video_view)
    UniversalVideoView videoView;
    @ViewById(R.id.media_controller)
    UniversalMediaController mediaController;

    /**
     * Playback position saved in onPause and restored with the instance state; 0 means start from
     * the beginning.
     */
    @InstanceState
    int seekPosition;
    @Extra(VIDEO_URL_KEY)
    String videoUrl;

    /**
     * Height computed in resizeVideoLayout and reused when leaving fullscreen; it stays 0 until
     * the posted resize runs.
     */
    private int videoHeight;
    private boolean fullscreen;

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @AfterViews
    void initVideo() {
        videoView.setMediaController(mediaController);
        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.d("onCompletion ");
            }
        });

        resizeVideoLayout();
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        videoView.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause ");
        // Saves only while playing, so pausing an already paused video keeps the earlier
        // seekPosition.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Logger.e("onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.closePlayer();
        }
        Logger.e("===onDestroy====");
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back asks the video view to leave fullscreen; only in normal mode does it
        // finish the activity.
        if (fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Click(2131755577)
    void onBackClick(View view) {
        // Reacts only to the iv_back id, treating it like the system Back key.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void resizeVideoLayout() {
        // Posted so it runs after layout, when getWidth() is no longer 0. The path is set only
        // after sizing.
        videoLayout.post(new Runnable() {
            public void run() {
                int width = videoLayout.getWidth();
                // A width of 1080 gives 1080 * 405 / 720 = 607.5, which the cast truncates to 607.
                videoHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);
                videoView.setVideoPath(StringUtils.valueOf((Object) videoUrl));
                videoView.requestFocus();
            }
        });

    }

    @Override
    public void onScaleChange(boolean on) {
        // Entering fullscreen sets the window flag, lets the box fill the screen and hides the
        // back icon. Leaving reverses this and restores videoHeight, which is 0 if the resize has
        // not run yet.
        fullscreen = on;
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(params);
            backImageView.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = videoHeight;
            videoLayout.setLayoutParams(params);
            backImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 可以监控各种事件
     */

    @Override
    public void onPause(MediaPlayer mp) {
        Logger.d("onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mp) {
        Logger.d("onStart UniversalVideoView callback");
        // Applies the saved position once on the next start, so playback resumes where onPause left it.
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
            // Cleared after use so later starts, for example resuming from the controller, do not
            // jump back to the old position.
            seekPosition = 0;
        }
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        // Buffering callbacks only log.
        Logger.d("onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Logger.d("onBufferingEnd UniversalVideoView callback");
    }
}
