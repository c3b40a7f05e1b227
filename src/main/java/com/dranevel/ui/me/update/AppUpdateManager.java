package com.dranevel.ui.me.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dranevel.entity.api.returned.RCheckUpdate;
import com.dranevel.ui.me.UpdateActivity_;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * Offers the update found by the last update check (home tab or settings). Accepting opens the
 * update screen, which downloads the package named by the check.
 */
@EBean
public class AppUpdateManager {

    /**
     * The answer of the last update check, whether or not it is newer than this build.
     */
    public static RCheckUpdate latestUpdate;

    protected Context context;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * True when the last check named a version above this build's version code.
     */
    public boolean hasNewVersion() {
        return latestUpdate != null && StringUtils.toInt(latestUpdate.getVersion()) > AppUtils.getVersionCode();
    }

    /**
     * Asks whether to update now; "以后再说" just closes the question.
     */
    public void showUpdateDialog(final Activity activity) {
        if (latestUpdate == null || activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtils.createConfirmDialog(activity, updateMessage(), "立即更新", "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(activity);
                    }
                }, null)
                .setTitle("发现新版本")
                .show();
    }

    /**
     * A required update: the question has only the update button and can't be dismissed.
     */
    public void showForceUpdate(final Activity activity) {
        if (latestUpdate == null || activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtils.createConfirmDialog(activity, updateMessage(), "立即更新", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(activity);
                    }
                }, null)
                .setTitle("发现新版本")
                .setCancelable(false)
                .show();
    }

    private String updateMessage() {
        String description = StringUtils.valueOf(latestUpdate.getDescription());
        return "版本 " + StringUtils.valueOf(latestUpdate.getName()) + (description.length() > 0 ? "\n" + description : "");
    }

    private void startDownload(Activity activity) {
        UpdateActivity_.intent(activity)
                .url(latestUpdate.getUrl())
                .code(latestUpdate.getName())
                .description(latestUpdate.getDescription())
                .start();
    }
}
