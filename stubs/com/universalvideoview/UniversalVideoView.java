/* Stand-in for the UniversalVideoView library (com.universalvideoview, not served by a registry): an android.widget.VideoView that tells a callback when playback starts or pauses, when buffering starts or ends and when fullscreen is switched, and drives a UniversalMediaController. */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private UniversalMediaController mediaController;
    private MediaPlayer mediaPlayer;
    private boolean startWhenPrepared;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    if (callback != null) {
                        callback.onStart(mp);
                    }
                }
                // VideoView starts a pending play only after this listener, so the controller
                // looks again afterwards.
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshController();
                    }
                });
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                    return true;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                    return true;
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.mediaController = controller;
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /** Starts playing; before the video is ready, it starts (and tells the callback) once it is. */
    public void a() {
        start();
        if (mediaPlayer != null) {
            if (callback != null) {
                callback.onStart(mediaPlayer);
            }
        } else {
            startWhenPrepared = true;
        }
        refreshController();
    }

    /** Pauses playing. */
    public void pause() {
        super.pause();
        startWhenPrepared = false;
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
        refreshController();
    }

    /** Whether it is playing now. */
    public boolean isPlaying() {
        return super.isPlaying();
    }

    /** Moves to a position, in milliseconds. */
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    /** Stops playing and lets the player go. */
    public void closePlayer() {
        stopPlayback();
        mediaPlayer = null;
        startWhenPrepared = false;
        refreshController();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
        refreshController();
    }

    boolean isFullscreen() {
        return fullscreen;
    }

    private void refreshController() {
        if (mediaController != null) {
            mediaController.refresh();
        }
    }
}
