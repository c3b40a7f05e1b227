/*
 * Shows the update's title, version code and description, then binds DownloadService with the
 * download URL and the app name as extras. Once the service connects, the activity gives it a
 * progress listener and starts the download. onDestroy unbinds only if the bind succeeded.
 */
package com.dranevel.ui.me;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.NumberProgressBar;
import com.dranevel.service.DownloadService;

import org.androidannotations.annotations.EActivity;

/**
 * The update screen: shows the new version and downloads it through DownloadService, whose
 * progress fills the bar; the service offers the install when done.
 */
@EActivity(R.layout.update_ui)
public class UpdateActivity extends BaseActivity {
    NumberProgressBar numberProgressBar;
    TextView tvTitle;
    TextView tvCode;
    TextView tvDes;

    String updateUrl;
    String updateCode;
    String updateDes;

    /**
     * Set only while the service is connected.
     */
    private DownloadService.DownloadBinder binder;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            // The listener is set before startDownload, so no progress update is missed.
            binder.setListener(new DownloadService.DownloadListener() {
                @Override
                public void update(final Object progress) {
                    // Updates may arrive off the main thread, so the bar is only touched on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress object must be an Integer, or this cast throws.
                            numberProgressBar.setProgress((Integer) progress);
                        }
                    });
                }
            });
            binder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    protected int getTitleResId() {
        return R.string.title_update;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    void initViews() {
        tvTitle.setText(getString(R.string.app_name));
        tvCode.setText(updateCode);
        tvDes.setText(updateDes);
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_DOWNLOAD_URL, updateUrl);
        intent.putExtra(DownloadService.EXTRA_TITLE, getString(R.string.app_name));
        // BIND_AUTO_CREATE starts the service if needed; bound records whether binding succeeded.
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, so the flag
        // is checked first. Clearing it before unbinding keeps a second call from unbinding twice.
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        super.onDestroy();
    }
}
