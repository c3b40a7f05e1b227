/*
 * Opens a note with a video from the spot tab and checks that the player gets the stored file's
 * URL and starts playing. Fullscreen must hide the status bar. Back must first restore the normal
 * layout, and only the back icon then finishes the screen.
 */
package com.dranevel.ui.spot;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.universalvideoview.UniversalVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayerTest extends SpotCase {

    @Test
    public void theNotesVideoPlaysAndBackLeavesFullscreenFirst() throws Exception {
        JSONObject note = note("sell", "冷轧卷 视频看货", "上海市", "上海市");
        // A later datetime than the other notes puts this one first, where openNote takes row 0.
        note.put("datetime", "2099-01-01 00:00:00");
        note.put("pics", "res:///2130903096");
        // The video is kept by the test server and served under /files/, the same URL form
        // Request.fileUrl builds.
        String video = "http://127.0.0.1:" + server.port() + "/files/" + server.storeFile("coil.mp4", new byte[16]);
        note.put("videos", video);
        final SpotDetailActivity_ detail = openNote(spotTab(main()), 0);
        final View play = detail.findViewById(R.id.iv_video_play);
        // The detail loads asynchronously, so the play icon is awaited before the click.
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        play.performClick();

        VideoPlayerActivity_ player = follow(detail);
        UniversalVideoView view = (UniversalVideoView) player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(video, shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        ViewGroup bar = (ViewGroup) ((ViewGroup) player.findViewById(R.id.media_controller)).getChildAt(0);
        bar.getChildAt(3).performClick();   // fullscreen
        // In fullscreen the video layout's height becomes MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.findViewById(R.id.video_layout).getLayoutParams().height);
        assertTrue(fullscreen(player));   // the status bar hidden
        player.onBackPressed();   // the back key: the back icon is hidden in fullscreen
        assertFalse(player.isFinishing());
        // MATCH_PARENT is -1, so a height above 0 means a fixed height was put back in place of
        // the fullscreen one.
        assertTrue(player.findViewById(R.id.video_layout).getLayoutParams().height > 0);
        assertFalse(fullscreen(player));
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
    }

    private static boolean fullscreen(android.app.Activity activity) {
        // True while FLAG_FULLSCREEN is set in the window's attributes, which is the flag that
        // hides the status bar.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
