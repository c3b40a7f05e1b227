/*
 * Tests the settings screen from the me tab: cache size and clearing, the server host switch, the
 * update check with and without a newer version, and logging out. The update test registers a
 * pending version on the test API and accepts the update dialog. It then binds the download
 * service by hand and waits for the install intent, and finally compares the saved package with
 * the bytes served.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import apiserver.MeApi;

import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.commons.ApiConfig;
import com.dranevel.service.DownloadService;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends MeTestCase {

    /** The question shown over this activity (the home tab may ask too, over the main tabs). */
    private static AlertDialog dialogOf(Activity owner) {
        // Looks through every dialog shown so far for one that is still showing, is an
        // AlertDialog, belongs to the owner activity and has a message containing the update
        // notes. Returns null if there is none, which is why callers poll it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped until the
            // owner, or a context that wraps nothing, is reached.
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof AlertDialog && dialog.isShowing() && context == owner
                    && ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("修复问题")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes make the shown cache size non-zero.
            out.write(new byte[4096]);
        }
        final Activity settings = open(meTab(), R.id.new_me_setting_rl);
        waitFor(() -> !text(settings, R.id.tv_cache_size).isEmpty());
        assertFalse("0KB".equals(text(settings, R.id.tv_cache_size)));
        settings.findViewById(R.id.setting_clear_rl).performClick();
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        // The file deletion and the 0KB label are checked together, and both are polled because
        // clearing finishes later.
        waitFor(() -> !cached.exists() && "0KB".equals(text(settings, R.id.tv_cache_size)));
    }

    @Test
    public void serverSwitchChangesTheHostRequestsGoTo() throws Exception {
        Activity settings = open(meTab(), R.id.new_me_setting_rl);
        // The label starts at the test server's host, and each click toggles between that host and
        // the fixed API host.
        assertEquals(server.host(), text(settings, R.id.tv_server_url));
        settings.findViewById(R.id.setting_server_rl).performClick();
        assertEquals("https://api.example/v1", text(settings, R.id.tv_server_url));
        // The switch changes the host that ApiConfig hands out, not only the label.
        assertEquals("https://api.example/v1", ApiConfig.getHost());
        settings.findViewById(R.id.setting_server_rl).performClick();
        assertEquals(server.host(), text(settings, R.id.tv_server_url));
    }

    @Test
    public void noUpdateKeepsTheVersionAndSaysSo() throws Exception {
        Activity settings = open(meTab(), R.id.new_me_setting_rl);
        // With no update registered, the check only shows a toast and the version label stays.
        assertEquals("v1.0", text(settings, R.id.tv_version));
        settings.findViewById(R.id.setting_check_update_rl).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOfferedAndDownloaded() throws Exception {
        byte[] apk = "new package".getBytes(StandardCharsets.UTF_8);
        // Registers a pending update whose version name 1.1 and notes appear in the label and
        // dialog below, served as these bytes.
        MeApi.setUpdate(2, "1.1", "修复问题", false, apk);
        final Activity settings = open(meTab(), R.id.new_me_setting_rl);
        // The label changes once the check made on opening sees the newer version.
        waitFor(() -> "发现新版本 1.1".equals(text(settings, R.id.tv_version)));
        settings.findViewById(R.id.setting_check_update_rl).performClick();
        waitFor(() -> dialogOf(settings) != null);
        dialogOf(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler run and start the update
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        // the system binds the download service with what the update screen hands it
        Intent download = new Intent(settings, DownloadService.class)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_URL, shadowOf(settings).peekNextStartedActivity().getStringExtra(UpdateActivity_.EXTRA_UPDATE_URL));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(settings, DownloadService.class),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        UpdateActivity_ update = follow(settings);
        assertEquals("1.1", text(update, R.id.update_tvcode));
        // The install is an ACTION_VIEW intent started on the application once the download is
        // done.
        waitFor(() -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        Uri apkUri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        // The saved file is named by the last segment of the install URI, inside
        // ApiConfig.DOWNLOAD_DIR.
        File saved = new File(ApiConfig.DOWNLOAD_DIR, apkUri.getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        signIn("13800000041", "secret");
        MainTabActivity_ main = meTab();
        final Activity settings = open(main, R.id.new_me_setting_rl);
        settings.findViewById(R.id.btn_loginOut).performClick();
        waitFor(() -> settings.isFinishing());
        // Logging out clears the session's mobile number, and a freshly started me tab shows the
        // login prompt again.
        assertNull(UserSession.getInstance().getCorpMobile());
        assertEquals("登录/注册", text(meTab(), R.id.me_new_tv_login));
    }
}
