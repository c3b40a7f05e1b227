/*
 * Shows the signed-in user's header and a set of menu rows, sends each row tap either to login or
 * to a target screen, and offers a bottom share sheet that posts one fixed web link through the
 * social share SDK. updateLoginState rebuilds the header from UserSession after the views are
 * bound and again on every resume, and it sets the loggedIn flag and corpId that later taps read.
 * An unread-message dot is kept in preferences under the key "is_has_message": onEvent writes it
 * and onCreateOptionsMenu reads it back. The share sheet's buttons use this fragment as their
 * click listener, so onClick maps the tapped button to a platform, shares, and then dismisses the
 * sheet.
 */
package com.dranevel.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.AQueryShare;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.eventbus.EventIsHasMessage;
import com.dranevel.entity.user.Account;
import com.dranevel.ui.me.service.MeDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.PreferenceUtils;
import com.dranevel.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * The MeNewFragment_ subclass in this package puts the annotations into effect: it inflates this
 * layout, fills the ViewById fields and wires the Click ids to onItemClick.
 */
@EFragment(R.layout.me_new_layout)
public class MeNewFragment extends BaseFragment implements View.OnClickListener {
    @ViewById(R.id.me_new_sdv_portrait)
    TextView portraitView;
    @ViewById(R.id.me_new_tv_login)
    TextView loginView;
    @ViewById(R.id.me_new_tv_mobile)
    TextView mobileView;
    @ViewById(R.id.me_new_ll_mobile)
    LinearLayout mobileLayout;
    @ViewById(R.id.new_me_service_rl)
    View serviceView;
    @SystemService
    LayoutInflater layoutInflater;
    @ViewById(R.id.iv_message)
    ImageView messageIcon;
    @ViewById(R.id.btn_message)
    ImageView messageButton;
    @Bean
    MeDataService dataService;
    /**
     * Replaced on each showShareDialog call and set back to null by onClick after dismissing, so
     * onClick can close whichever sheet is open.
     */
    private Dialog shareDialog;
    /**
     * Set only by updateLoginState; onItemClick reads it to decide whether a tap goes to the login
     * screen first.
     */
    private boolean loggedIn = false;
    /**
     * The number the service row dials; updateLoginState hides that row when this value is empty.
     */
    private String servicePhone = "13000000000";
    /**
     * Company id copied from the session's CorpMobile; a value of 0 means no company, and the shop
     * row then does nothing for a logged-in user.
     */
    private Integer corpId = 0;
    /**
     * Static, so every instance shares it; onClick stores the shared link's URL here before each
     * share.
     */
    public static AQueryShare shareArgs = new AQueryShare();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, and that callback is where the
        // toolbar is hidden and the message dot is restored.
        setHasOptionsMenu(true);
    }

    @AfterViews
    void updateLoginState() {
        CorpMobile mobile = UserSession.getInstance().getCorpMobile();
        if (mobile != null) {
            loginView.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
            setPortraitText(mobile.getName());
            loggedIn = true;
            corpId = mobile.getCorpID();
            Account account = UserSession.getInstance().getAccount();
            // With no account or no sms value, the number line is hidden so it does not keep
            // showing text from an earlier user.
            if(account != null && account.getSms() != null){
                mobileView.setText(account.getSms());
                mobileView.setVisibility(View.VISIBLE);
            }else{
                mobileView.setVisibility(View.GONE);
            }
        } else {
            setPortraitText(null);
            mobileLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setText(R.string.txt_login);
            loggedIn = false;
        }

        // servicePhone starts non-empty and nothing shown here reassigns it, so this row stays
        // visible unless that initial value is changed.
        serviceView.setVisibility(StringUtils.isEmpty(servicePhone)?View.GONE:View.VISIBLE);
    }

    private void setPortraitText(String userName) {
        // Shows the first UTF-16 character of the name on a circle background; for example, "Abc"
        // shows "A". A null or empty name clears the text and falls back to the portrait drawable.
        if (!StringUtils.isEmpty(userName)) {
            portraitView.setText(userName.substring(0, 1));
            portraitView.setBackgroundResource(R.drawable.circle);
        } else {
            portraitView.setText("");
            portraitView.setBackgroundResource(R.drawable.portrait);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state can change on other screens, so the header is rebuilt each time the fragment
        // comes back to the foreground.
        updateLoginState();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true tells the base fragment to treat this fragment as an event bus
        // subscriber, and onEvent depends on that.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items left from an earlier menu so this screen shows no toolbar actions, then
        // hides the activity's shared toolbar.
        menu.clear();
        this.getBaseActivity().getToolbar().setVisibility(View.GONE);
        // Restores the dot from the value onEvent last saved; when the key was never written it
        // defaults to false, which leaves the dot hidden. INVISIBLE keeps the dot's space in the
        // layout.
        boolean isHasMessage = PreferenceUtils.getBoolean(getActivity(), "is_has_message",
                false);
        if (isHasMessage) {
            messageIcon.setVisibility(View.VISIBLE);
        } else {
            messageIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Click({R.id.new_my_info_rl, R.id.new_my_interests_rl,
            R.id.new_me_supply_rl,
            R.id.new_me_buy_rl, R.id.new_me_favor_rl, R.id.new_me_quote_rl,
            R.id.new_me_alivc_rl, R.id.new_me_recomment_rl, R.id.new_me_help_rl,
            R.id.new_me_service_rl, R.id.new_me_qrcode_share_rl,
            R.id.new_me_setting_rl, R.id.new_my_shop_rl, R.id.me_new_tv_login,
            R.id.me_new_sdv_portrait, R.id.btn_message})
    void onItemClick(View view) {
        // The info, shop, login text, portrait and message button taps send a logged-out user to
        // login first. The list rows, help, service, share and settings taps open whether or not
        // the user is logged in.
        switch (view.getId()) {
            case R.id.new_my_info_rl:
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), (Bundle) null);
                } else {
                    Navigator.toMyInfo(getActivity());
                }
                break;
            case R.id.new_my_interests_rl:
                openInterests();
                break;
            case R.id.new_my_shop_rl:
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), (Bundle) null);
                } else {
                    // A logged-in user with no company id (0) stays on this screen.
                    if(corpId!=0)
                        Navigator.openCorpDetail(getActivity(), corpId);
                }
                break;
            case R.id.new_me_supply_rl:
                // Each list row opens the same list screen and passes a type key: sell, buy,
                // favor, price, live or comment.
                Navigator.toMyList(getActivity(), "sell");
                break;
            case R.id.new_me_buy_rl:
                Navigator.toMyList(getActivity(), "buy");
                break;
            case R.id.new_me_favor_rl:
                Navigator.toMyList(getActivity(), "favor");
                break;
            case R.id.new_me_quote_rl:
                Navigator.toMyList(getActivity(), "price");
                break;
            case R.id.new_me_alivc_rl:
                Navigator.toMyList(getActivity(), "live");
                break;
            case R.id.new_me_recomment_rl:
                Navigator.toMyList(getActivity(), "comment");
                break;
            case R.id.new_me_help_rl:
                Navigator.showWebPage(getActivity(), "https://app.example/v1/help");
                break;
            case R.id.new_me_service_rl:
                AppUtils.callPhone(getActivity(), servicePhone);
                break;
            case R.id.new_me_qrcode_share_rl:
                showShareDialog();
                break;
            case R.id.me_new_tv_login:
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), (Bundle) null);
                } else {
                    Navigator.toMyInfo(getActivity());
                }
                break;
            case R.id.me_new_sdv_portrait:
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), (Bundle) null);
                } else {
                    Navigator.toMyInfo(getActivity());
                }
                break;
            case R.id.new_me_setting_rl:
                Navigator.toSettings(getActivity());
                break;
            case R.id.btn_message:
                if (!loggedIn) {
                    Navigator.toLogin(getActivity(), (Bundle) null);
                } else {
                    Navigator.showMessages(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // Builds a new dialog on each tap, stretches its window to full width and pins it to the
        // bottom so it appears as a sheet. The buttons are bound before show() so the first tap is
        // handled.
        shareDialog = new Dialog(getActivity(), R.style.ShareDialog);
        shareDialog.setContentView(R.layout.dialog_content_share);

        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        bindShareButtons(shareDialog);

        shareDialog.show();
    }

    /**
     * 绑定分享事件
     *
     * @param dialog
     */
    private void bindShareButtons(Dialog dialog) {
        // Each of these ids must exist in dialog_content_share, otherwise findViewById returns
        // null here. All six buttons share this fragment as their listener, so onClick tells them
        // apart by view id.
        View qq = dialog.findViewById(R.id.ly_share_qq);
        View weichat = dialog.findViewById(R.id.ly_share_weichat);
        View circle = dialog.findViewById(R.id.ly_share_weichat_circle);
        View weixinfav = dialog.findViewById(R.id.ly_share_weixin_fav);
        View qzone = dialog.findViewById(R.id.ly_share_qzone);
        View sina = dialog.findViewById(R.id.ly_share_sina);

        qq.setOnClickListener(this);
        weichat.setOnClickListener(this);
        circle.setOnClickListener(this);
        weixinfav.setOnClickListener(this);
        qzone.setOnClickListener(this);
        sina.setOnClickListener(this);
    }

    /****************************************
     * 友盟分享事件
     *****************************************************/
    private UMShareListener shareListener = new UMShareListener() {
        // Callbacks from the share SDK; each one shows a short toast that names the platform
        // through the enum's string form.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享启动中", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 微信好友分享不提示结果
            if (!platform.name().equals("WEIXIN")) {
                // Among the platforms that do get a toast, WEIXIN_FAVORITE gets a saved message
                // and every other platform gets a shared message.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(getActivity(), platform + " 收藏成功啦",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Logs the platform and, when a throwable is present, its message; a null throwable
            // only skips the second log call.
            Logger.i("platform" + platform, new Object[0]);
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Logger.d("throw:" + t.getMessage(), new Object[0]);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.i("platform" + platform, new Object[0]);
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void openInterests() {
        // Handled entirely by the injected MeDataService; this fragment does nothing with any
        // result.
        dataService.queryVip();
    }

    public void onEvent(EventIsHasMessage eventIsHasMessage) {
        // The flag is saved before the view is touched, so an update that arrives while
        // messageIcon is null after onDestroyView is still shown later by onCreateOptionsMenu.
        if (eventIsHasMessage.hasMessage) {
            PreferenceUtils.putBoolean(getActivity(), "is_has_message",
                    true);
            if (messageIcon != null) {
                messageIcon.setVisibility(View.VISIBLE);
            }
        } else {
            PreferenceUtils.putBoolean(getActivity(), "is_has_message",
                    false);
            if (messageIcon != null) {
                messageIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.ly_share_qq: // QQ好友
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.ly_share_weichat: // 微信好友
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ly_share_weichat_circle: // 微信朋友圈
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ly_share_qzone: // Qzone
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.ly_share_weixin_fav: // 微信收藏
                platform = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case R.id.ly_share_sina: // 新浪微博
                platform = SHARE_MEDIA.SINA;
                break;
        }

        // Every platform receives the same link, title, app-logo thumbnail and description; only
        // the target platform changes.
        UMImage thumb = new UMImage(getActivity(), R.mipmap.app_logo);
        // String.format with no arguments returns the string unchanged.
        String url = String.format("http://app.example/qrcode/index.jsp");
        UMWeb web = new UMWeb(url);
        web.setTitle("示例平台");
        web.setThumb(thumb);
        web.setDescription("我在示例平台上买卖废钢，很方便，你也来试试吧!");
        shareArgs.setUrl(url);
        new ShareAction(getActivity()).setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener).share();
        // Dismisses the sheet once the share has started and drops the reference, so the next
        // share tap builds a fresh dialog.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
