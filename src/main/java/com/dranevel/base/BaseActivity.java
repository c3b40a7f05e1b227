/*
 * Base for the app's activities. From onCreate to onDestroy each instance is registered with
 * ActivityRegistry, and once views are injected it tints the status bar and builds the toolbar
 * from hooks that subclasses override: status bar color, title resource, custom title layout and
 * back button. Loading dialogs are keyed by a fragment tag the caller chooses, so a show and the
 * later dismiss must pass the same string. The warning and two-choice dialogs each use their class
 * name as tag and are reused when present. Activity results are forwarded to the share library,
 * and a login-state change to true sends a login request built from the stored account through
 * MainTabDataService.
 */
package com.dranevel.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.app.ActivityRegistry;
import com.dranevel.base.util.ActivityCallbacks;
import com.dranevel.base.util.AppShellHelper;
import com.dranevel.base.util.MainTabDataService;
import com.dranevel.commons.dialog.SweetDialog;
import com.dranevel.commons.dialog.SweetTwoChoiceDialog;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.user.Account;
import com.dranevel.http.HttpClient;
import com.dranevel.http.dialog.CancelListener;
import com.dranevel.http.dialog.LoadingDialog;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseActivity extends AppCompatActivity implements ActivityCallbacks, CancelListener {
    /**
     * Left null when the layout has no view with id toolbar; initToolbar then only tints the
     * status bar, and getToolbar throws.
     */
    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Set only when a custom title layout contains tv_actionbar_title; setToolbarTitle writes to
     * it whenever it is non-null.
     */
    protected TextView titleTextView;
    protected View backButton;
    private boolean initialized;
    /**
     * Class hash code plus a random 0 to 99, as text: a hash of 5000 and a Math.random() of 0.42
     * give "5042". In this class it only appears in dialog log lines.
     */
    protected String instanceId = "" + (getClass().hashCode() + (int) (Math.random() * 100));
    @SystemService
    public LayoutInflater layoutInflater;
    /**
     * Replaced by a new service on every autoLogin call.
     */
    private MainTabDataService mainTabDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook for subclasses, run after super.onCreate but before the activity is registered and
        // the shell helper is attached.
        prepare(savedInstanceState);
        initialized = true;
        // Paired with unregister in onDestroy, so registration spans the activity's life from
        // creation to destruction.
        ActivityRegistry.getInstance().register(this);

        // The field is declared further down, beside the login code; attach receives this activity
        // once per onCreate.
        appShellHelper = AppShellHelper.getInstance();
        appShellHelper.attach(this);
    }

    protected void prepare(Bundle savedInstanceState) {
    }

    /**
     * The non-generic form, through which the generated subclasses bind their views (HasViews).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityRegistry.getInstance().unregister(this);
    }

    /**
     * 初始化状态栏颜色
     */
    private void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS needs API 19. This check is what keeps setTranslucentStatus,
        // marked @TargetApi, from running on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);//透明通知栏
        }
        // Tinting runs on every API level; the color comes from getStatusBarColor, so subclasses
        // choose it by overriding that hook.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is set (OR) or cleared (AND NOT), so the window's other
        // flags keep their values; the change takes effect when setAttributes writes the
        // parameters back.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Runs once the generated subclass has bound the views. The status bar is tinted first, even
     * when no toolbar exists; everything after that depends on the toolbar field.
     */
    @AfterViews
    protected void initToolbar() {
        initStatusBar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Hides the action bar's built-in title; the visible title comes from the custom
            // layout's text view or from toolbar.setTitle below.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            int customId = getCustomLayoutId();
            int titleRes = getTitleResId();

            if (customId != 0) {
                View v = inflateTitleView(customId);
                // MATCH_PARENT in both directions makes the custom view fill the toolbar.
                // inflateTitleView inflates without a parent, so the layout's own root parameters
                // are not applied.
                Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
                toolbar.addView(v, lp);
                titleTextView = (TextView) v.findViewById(R.id.tv_actionbar_title);
                // The title is applied only when both a title resource and the tv_actionbar_title
                // view exist; otherwise the custom layout shows whatever it defines.
                if (titleRes != 0 && titleTextView != null)
                    titleTextView.setText(titleRes);
            } else {
                if (titleRes != 0) {
                    toolbar.setTitle(titleRes);
                }
            }

            // With a custom layout that contains btn_back, that view becomes the back control; in
            // every other case the toolbar's navigation icon does. Both call onBackPressed.
            boolean canShowBackButton = showBackButton();
            if (canShowBackButton) {
                // Looked up even without a custom layout, but the custom path is taken only when
                // customId is non-zero.
                backButton = toolbar.findViewById(R.id.btn_back);
                if (customId != 0 && backButton != null) {
                    backButton.setVisibility(View.VISIBLE);
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } else {
                    toolbar.setNavigationIcon(R.drawable.actionbar_back_icon_normal);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        }
    }

    /**
     * Hook: the color resource for the status bar tint, read in initStatusBar.
     */
    protected int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    /**
     * Hook: 0 means no title is set from a resource.
     */
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Hook: true adds a back control that calls onBackPressed.
     */
    protected boolean showBackButton() {
        return false;
    }

    /**
     * Hook: a layout resource to place inside the toolbar; 0 keeps the toolbar's own title.
     */
    protected int getCustomLayoutId() {
        return 0;
    }

    /**
     * A zero id is ignored; any other id is resolved to text and passed to setToolbarTitle.
     */
    public void setTitleRes(int titleResId) {
        if (titleResId != 0) {
            setToolbarTitle(getString(titleResId));
        }
    }

    /**
     * Writes the text to each title target that exists: the custom text view, the toolbar and the
     * support action bar. The action bar stays null until setSupportActionBar runs in initToolbar.
     */
    public void setToolbarTitle(String text) {
        if (titleTextView != null) {
            titleTextView.setText(text);
        }

        if (toolbar != null) {
            toolbar.setTitle(text);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(text);
        }
    }

    /**
     * Throws IllegalArgumentException when the layout bound no toolbar, instead of returning null.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            throw new IllegalArgumentException("mToolBar 为空!");
        }
        return toolbar;
    }

    protected View inflateTitleView(int titleResId) {
        // Inflates with a null parent, so the caller must supply layout parameters, as initToolbar
        // does.
        return layoutInflater.inflate(titleResId, null);
    }

    /**
     * 显示等待对话框
     */
    public void showLoadingDialog(String msg) {
        // msg serves only as the fragment tag and in log text; the dialog gets no message from it.
        // A second call with a tag already held by the fragment manager only logs, so each tag has
        // one loading dialog.
        LoadingDialog loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(msg);

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            // Cancelling the dialog calls back into cancelRequests on this activity.
            loadingDialog.setCancelListener(this);
            loadingDialog.show(getSupportFragmentManager(), msg);

            Logger.d("创建Dialog：" + msg + " - " + instanceId + " - " + loadingDialog + " - msg:", new Object[0]);

        } else {
            Logger.d("已经存在Dialog：" + msg + " - " + instanceId + " - " + loadingDialog + " - msg:", new Object[0]);
        }
    }
    /**
     * 获取或者显示一个等待对话框
     */
    public LoadingDialog getOrShowLoadingDialog(String msg) {
        // Uses the same tag lookup as showLoadingDialog, but a new dialog gets
        // setShowProgress(true), and the dialog is returned in both cases; an existing one is
        // returned unchanged.
        LoadingDialog loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(msg);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.setShowProgress(true);
            loadingDialog.setCancelListener(this);
            loadingDialog.show(getSupportFragmentManager(), msg);
            Logger.d("创建Dialog：" + msg + " - " + instanceId + " - " + loadingDialog + " - msg:", new Object[0]);
        } else {
            Logger.d("已经存在Dialog：" + msg + " - " + instanceId + " - " + loadingDialog + " - msg:", new Object[0]);
        }
        return loadingDialog;
    }

    /**
     * 显示错误提示
     */
    public void showWarningDialog(String msg, String errMessage) {
        // An empty errMessage shows nothing, yet the finally block still dismisses the loading
        // dialog tagged msg. There is one warning dialog, tagged with the class name, and a repeat
        // call only replaces its message. Any exception is logged and swallowed.
        try {
            if (!StringUtils.isEmpty(errMessage)) {
                SweetDialog sweetdialog = (SweetDialog) getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName());
                if (sweetdialog == null) {
                    sweetdialog = SweetDialog.newInstance();
                    sweetdialog.setMessage(errMessage);
                    sweetdialog.show(getSupportFragmentManager(), SweetDialog.class.getName());
                } else {
                    sweetdialog.setMessage(errMessage);
                }
            }
        } catch (Exception e) {
            Logger.e(e, "关闭waringDialog时出错了");
        } finally {
            dismissLoadingDialog(msg);
        }

    }
    public void showTwoChoiceDialog(String msg, String text, String errMessage, final Inbox inbox) {
        // Follows showWarningDialog: one dialog under the class-name tag, nothing shown for an
        // empty errMessage, and the loading dialog tagged msg dismissed in every case.
        try {
            if (!StringUtils.isEmpty(errMessage)) {
                Fragment dialog = getSupportFragmentManager().findFragmentByTag(SweetTwoChoiceDialog.class.getName());
                if (dialog == null) {
                    final SweetTwoChoiceDialog choiceDialog = SweetTwoChoiceDialog.newInstance();
                    choiceDialog.setConfirmText(text);
                    choiceDialog.setMessage(errMessage);
                    choiceDialog.setConfirmListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            HistoryRecorder.open(BaseActivity.this, inbox);
                            choiceDialog.dismiss();
                        }
                    });
                    choiceDialog.show(getSupportFragmentManager(), SweetTwoChoiceDialog.class.getName());
                } else {
                    final SweetTwoChoiceDialog choiceDialog = (SweetTwoChoiceDialog) dialog;
                    choiceDialog.setConfirmText(text);
                    choiceDialog.setMessage(errMessage);
                    // A reused dialog gets a fresh listener, so confirming opens the inbox from
                    // the latest call, not the first one.
                    choiceDialog.setConfirmListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            HistoryRecorder.open(BaseActivity.this, inbox);
                            choiceDialog.dismiss();
                        }
                    });

                }
            }
        } catch (Exception e) {
            Logger.e(e, "关闭waringDialog时出错了");
        } finally {
            dismissLoadingDialog(msg);
        }
    }
    /**
     * 关闭等待对话框
     */
    public void dismissLoadingDialog(String msg) {
        // Any fragment found under msg is cast to LoadingDialog, so the tags passed to the loading
        // methods must not be reused for other fragments. An unknown tag does nothing.
        Fragment loadingDialog = getSupportFragmentManager().findFragmentByTag(msg);
        if (loadingDialog != null) {
            ((LoadingDialog) loadingDialog).dismiss();
            Logger.d(msg + " 销毁dialog " + loadingDialog, new Object[0]);
        }
    }
    @Override
    public void cancelRequests() {
        // Called through CancelListener when a loading dialog created here is cancelled; it passes
        // this activity to HttpClient.cancel.
        HttpClient.cancel(this);
    }


    public String getInstanceId() {
        return instanceId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share library, so share and login flows
        // started from any subclass receive it.
        UMShareAPI uMShareAPI = UMShareAPI.get(this);
        uMShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private AppShellHelper appShellHelper;

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only a change to logged in acts; a logout is ignored here.
        if (isLogin) {
            autoLogin();
        }
    }

    private void autoLogin() {
        // Needs an account in UserSession; with none, nothing is sent.
        if (UserSession.getInstance().getAccount() != null) {
            mainTabDataService = new MainTabDataService(this);
            Account account = UserSession.getInstance().getAccount();
            AMobileLogin lo = new AMobileLogin();
            // The stored account's sms and psw fields serve as the username and password.
            lo.setUsername(account.getSms());
            lo.setPassword(account.getPsw());
            lo.setDeviceID(AppUtils.getDeviceId());
            lo.setClientType("android");
            // Device model plus OS release in 【】: a model X1 on release 9 gives X1【9】.
            lo.setClientInfo(Build.MODEL + "【" + Build.VERSION.RELEASE + "】");
            lo.setUuid(UserSession.getInstance().getUuid(this));
            lo.setVersion(AppUtils.getVersionName());
            lo.setVersionID(AppUtils.getVersionCode());
            mainTabDataService.login(lo, false);
        }
    }
}
