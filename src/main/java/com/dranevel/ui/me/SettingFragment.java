/*
 * Runs the settings screen: cache size, the server host label, version and update state, password
 * change and logout. When the view is ready, it starts a quiet update check and shows or hides the
 * account rows by login state. It also starts measuring the cache on a background thread. Update
 * results arrive as EventCheckUpdate events and are stored in AppUpdateManager.latestUpdate. The
 * background methods hand their text to showCacheSize, which runs on the UI thread.
 */
package com.dranevel.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranevel.R;
import com.dranevel.account.AccountManager;
import com.dranevel.app.AppContext;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.ApiConfig;
import com.dranevel.entity.api.args.ACheckUpdate;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.api.returned.RCheckUpdate;
import com.dranevel.entity.eventbus.EventCheckUpdate;
import com.dranevel.entity.user.Account;
import com.dranevel.ui.me.update.AppUpdateManager;
import com.dranevel.ui.me.service.MeDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.FileUtil;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.ToastUtils;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.me_setting_layout)
public class SettingFragment extends BaseFragment {

    @ViewById(R.id.tv_cache_size)
    TextView tvCacheSize;
    @ViewById(R.id.tv_server_url)
    TextView tvServerUrl;
    @ViewById(R.id.tv_version)
    TextView tvVersion;

    @ViewById(R.id.login_out_rl)
    View loginOutView;
    @ViewById(R.id.change_psw_ll)
    View changePswView;

    @Bean
    MeDataService meDataService;
    /**
     * Gives hasNewVersion and the update dialog; latestUpdate lives as a static field on its
     * class.
     */
    @Bean
    AppUpdateManager updateChecker;

    @AfterViews
    void init() {
        // false marks the check as not started by the user, so no "up to date" toast is shown.
        checkUpdate(false);

        UserSession session = UserSession.getInstance();
        // The logout and change-password rows appear only while the session reports a logged-in
        // user.
        loginOutView.setVisibility(session.isLoggedIn() ? View.VISIBLE : View.GONE);
        changePswView.setVisibility(session.isLoggedIn() ?  View.VISIBLE : View.GONE);

        // The label shows the host that requests go to (ApiConfig.DEBUG picks it).
        String url = ApiConfig.getHost();
        tvServerUrl.setText(url);
        tvVersion.setText("v" + AppUtils.getVersionName());
        // If an update is already known when the view is built, the label shows its name in red
        // straight away.
        if (updateChecker.hasNewVersion()) {
            showNewVersion(AppUpdateManager.latestUpdate.getName());
        }
        // Runs in the background; the result arrives later through showCacheSize.
        calcCacheSize();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Only a non-null result changes anything: the label turns red, the result is stored for init
     * to read on later views, and the dialog opens only if the event asks for it.
     */
    public void onEvent(EventCheckUpdate event) {
        RCheckUpdate rCheckUpdate = event.rCheckUpdate;
        if (rCheckUpdate != null) {
            showNewVersion(rCheckUpdate.getName());
            // 有新版本
            AppUpdateManager.latestUpdate = rCheckUpdate;
            if (event.showDialog) {
                updateChecker.showUpdateDialog(getActivity());
            }
        }
    }

    private void showNewVersion(String version) {
        // Replaces the "v" + version text set in init with the found_new_version string.
        tvVersion.setText(getString(R.string.found_new_version, version));
        tvVersion.setTextColor(Color.RED);
    }

    /**
     * Builds the request from a fixed "android" client type and the installed version code.
     */
    private void checkUpdate(boolean manually) {
        ACheckUpdate update = new ACheckUpdate();
        update.clientType = "android";
        update.versionCode = AppUtils.getVersionCode();
        meDataService.checkUpdate(update, manually);
        // This toast depends on the update state known at the moment of the call, before this
        // request's result arrives as an event.
        if (manually && !updateChecker.hasNewVersion()) {
            Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    @Click({R.id.setting_changePsw_rl, R.id.setting_clear_rl, R.id.setting_server_rl, R.id.setting_check_update_rl, R.id.btn_loginOut})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.setting_changePsw_rl:
                Navigator.toChangePassword(getActivity());
                break;
            case R.id.setting_clear_rl:
                // clearCache runs in the background, so the success toast is shown without waiting
                // for it to finish.
                clearCache();
                ToastUtils.show("缓存清除成功");
                break;
            case R.id.setting_server_rl:
                // Toggles the static ApiConfig.DEBUG flag and then reads the host again; the label
                // shows whatever getHost returns for the new flag value.
                ApiConfig.DEBUG = !ApiConfig.DEBUG;
                String url = ApiConfig.getHost();
                tvServerUrl.setText(url);
                break;
            case R.id.setting_check_update_rl:
                checkUpdate(true);
                break;
            case R.id.btn_loginOut:
                // After signOut, the session's account and corporate mobile are both set to null.
                meDataService.signOut();
                UserSession.getInstance().setAccount((Account)null);
                UserSession.getInstance().setCorpMobile((CorpMobile)null);
                break;
        }
    }

    /**
     * Adds up the internal files, cache and external cache directories on a background thread.
     */
    @Background
    void calcCacheSize() {
        long cacheSize = 0;

        Context context = getActivity();
        // Returns without updating the label if the fragment is no longer attached to an activity.
        if (context == null) {
            return;
        }
        File filesDir = context.getFilesDir();
        File cacheDir = context.getCacheDir();

        cacheSize += FileUtil.calcSize(filesDir);
        cacheSize += FileUtil.calcSize(cacheDir);

        // The external cache directory is only counted when the API level is above FROYO.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            File externalCacheDir = context.getExternalCacheDir();
            cacheSize += FileUtil.calcSize(externalCacheDir);
        }

        // A total of zero bytes is shown as "0KB" rather than passed to formatSize.
        showCacheSize(cacheSize > 0 ? FileUtil.formatSize(cacheSize) : "0KB");
    }

    @Background
    void clearCache() {
        // Uses the application context, so it does not depend on the fragment still being
        // attached.
        AccountManager.clearCache(AppContext.getInstance());
        showCacheSize("0KB");
    }

    @UiThread
    void showCacheSize(String size) {
        // The label can already be null here because the view is destroyed before the posted task
        // runs.
        if (tvCacheSize != null) {
            tvCacheSize.setText(size);
        }
    }
}
