/*
 * Shows one live-sale note: a cover image with a status badge, company and contact details, and
 * actions to watch, call, quote or start broadcasting. The note arrives as an intent extra and
 * showLive draws it once. A detail request then goes to LiveDataService, and pull-to-refresh
 * repeats that request. Results return through EventBus: an EventSMS of type 1 opens a call
 * confirmation, and an EventCloseLive marks the note closed and redraws it. Starting a broadcast
 * needs camera and audio permission, handled by EasyPermissions before the service's publish call,
 * and watching needs an IM login first.
 */
package com.dranevel.ui.live;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventCloseLive;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.im.IMManager;
import com.dranevel.app.UserSession;
import com.dranevel.ui.live.service.LiveDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.DateUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import de.greenrobot.event.EventBus;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.live_detail_layout)
public class LiveDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {

    /**
     * This key must equal the literal that LiveDetailActivity_ reads in injectExtras and writes in
     * its IntentBuilder_. LiveFragment reaches it through LIVE_NOTE_EXTRA.
     */
    public static final String EXTRA_SALES_NOTE_LIVE = "BUNDLE_KEY_SALESNOTELIVE";
    private static final int CAMERA_REQUEST_CODE = 2;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.video_layout)
    View videoLayout;
    @ViewById(R.id.iv_video_play)
    ImageView playIcon;
    @ViewById(R.id.btn_doAlivc)
    Button doAlivcButton;
    @ViewById(R.id.iv_back)
    ImageView backIcon;
    @ViewById(R.id.iv_live_img)
    SimpleDraweeView liveImage;
    @ViewById(R.id.tv_spot_iscard)
    TextView spotCardTag;
    @ViewById(R.id.tv_publish_date)
    TextView publishDateText;
    @ViewById(R.id.tv_live_status)
    TextView liveStatusText;
    @ViewById(R.id.tv_corpname)
    TextView corpNameText;
    @ViewById(R.id.tv_contact)
    TextView contactText;
    @ViewById(R.id.tv_area)
    TextView areaText;
    @ViewById(R.id.tv_count)
    TextView countText;
    @ViewById(R.id.quote_num_tv)
    TextView quoteNumText;
    @ViewById(R.id.tv_content)
    TextView contentText;
    @ViewById(R.id.tv_hit)
    TextView hitText;
    @ViewById(R.id.bottom_layout)
    View bottomLayout;
    @ViewById(R.id.title_part)
    View titlePart;

    /**
     * LiveDetailActivity_ saves and restores this under the "mSeekPosition" key; on a first launch
     * it stays 0.
     */
    @InstanceState
    int seekPosition;
    /**
     * Injected from the intent before views bind; showLive and the close-live handler also write
     * to it, so it holds the note that was last drawn.
     */
    @Extra(EXTRA_SALES_NOTE_LIVE)
    SalesNoteLive liveNote;
    @Bean
    LiveDataService liveDataService;

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this registration neither onEvent method
        // receives SMS or close-live events.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs after liveNote is injected and the views are bound. It draws the intent's copy at once
     * so the screen is not empty, then asks the service for fresh detail, passing true where
     * onRefresh passes false.
     */
    @AfterViews
    void initViews() {
        initRefreshLayout();
        showLive(liveNote);
        liveDataService.getDetail(liveNote.getId(), true);
    }

    @Override
    public void onRefresh() {
        liveDataService.getDetail(liveNote.getId(), false);
    }


    /**
     * The null check lets this be called before views are bound, when refreshLayout is still null.
     */
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * Redraws the fields from note. A null note is stored but leaves the views as they were, and
     * the badge, play icon and start button update only when the status is non-empty.
     */
    public void showLive(SalesNoteLive note) {
        this.liveNote = note;
        if (note != null) {
            // Appends an OSS image-processing parameter so the server returns the cover resized to
            // 320 pixels wide.
            liveImage.setImageURI(
                    Uri.parse(StringUtils.valueOf(note.getPic() + "?x-oss-process=image/resize,w_320")));
            // The live time is reformatted as month-day hour:minute and inserted into the
            // txt_alivc template.
            publishDateText.setText(String.format(getString(R.string.txt_alivc),
                    StringUtils.valueOf(DateUtils.formatDate(StringUtils.valueOf(note.getLiveTime()), "MM-dd HH:mm"))));
            contentText.setText(StringUtils.valueOf(note.getContent()));
            // -1 stands for an unrecognised status: the badge then gets empty text on the gray
            // background, and the play icon keeps its previous visibility. Example: status "live"
            // with an empty video URL gives state 1, a red badge and a hidden play icon.
            int state = -1;
            boolean isHaveVideo = !StringUtils.isEmpty(note.getVideoUrl());
            showCorpInfo(note);
            if (!StringUtils.isEmpty(note.getStatus())) {
                // Map the server status onto the badge shown over the cover image
                switch (note.getStatus()) {
                    case "not": {
                        state = 0;
                        break;
                    }
                    case "live": {
                        state = 1;
                        break;
                    }
                    case "close": {
                        state = 2;
                        break;
                    }
                }
                // These defaults cover state -1. After the next switch, the start-live button's
                // parent row is shown only when getLiveNow is exactly true; null or false hides
                // it.
                String statusString = "";
                int statusBgResId = R.drawable.corner_txt_gray_bg;
                switch (state) {
                    case 0: {
                        statusString = "尚未开始";
                        statusBgResId = R.drawable.corner_txt_blue_bg;
                        playIcon.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        statusString = "正在直播";
                        statusBgResId = R.drawable.corner_txt_red_bg;
                        playIcon.setVisibility(isHaveVideo ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case 2: {
                        statusString = "直播回顾";
                        playIcon.setVisibility(isHaveVideo ? View.VISIBLE : View.GONE);
                        statusBgResId = R.drawable.corner_txt_gray_bg;
                        break;
                    }
                }
                ((View) doAlivcButton.getParent()).setVisibility(note.getLiveNow() != null && note.getLiveNow() ? View.VISIBLE : View.GONE);
                liveStatusText.setText(statusString);
                liveStatusText.setBackgroundResource(statusBgResId);
            }
        }
    }

    /**
     * Fills the company block with placeholders for missing values: the contact line shows a
     * pull-to-refresh prompt until an SMS number is known, the area shows 无, and a null quantity
     * or hit count shows as 0.
     */
    private void showCorpInfo(SalesNoteLive liveNote) {
        String sms = PhoneUtils.parsePhone(StringUtils.valueOf(liveNote.getSms()));
        corpNameText.setText(Html.fromHtml(String.format(getString(R.string.txt_corpname), "" + StringUtils.valueOf(liveNote.getCorpName()))));
        // The ID-card tag is shown only when verifyType is exactly "idCard"; null or any other
        // value hides it.
        if (liveNote.getVerifyType() != null && liveNote.getVerifyType().equals("idCard")) {
            spotCardTag.setVisibility(View.VISIBLE);
        } else {
            spotCardTag.setVisibility(View.GONE);
        }
        contactText.setText(Html.fromHtml(String.format(getString(R.string.txt_contact2), "gray", StringUtils.valueOrDefault(sms, "下拉更新"))));
        areaText.setText(Html.fromHtml(String.format(getString(R.string.txt_area3), StringUtils.valueOrDefault(liveNote.getAddress(), "无"))));
        countText.setText(Html.fromHtml(String.format(getString(R.string.txt_count), StringUtils.orZero(liveNote.getQuantity()) + "吨")));
        hitText.setText(Html.fromHtml(String.format(getString(R.string.txt_status_hit_count), StringUtils.orZero(liveNote.getHits()) + "次")));

        // A null or zero link count shows only the red call to action. With a count of 3 the line
        // reads 已有3人报价 followed by the same call to action.
        if (StringUtils.orZero(liveNote.getLinkCount()) == 0) {
            quoteNumText.setText(Html.fromHtml("<font color='red'>我要报价</font>"));
        } else {
            quoteNumText.setText(Html.fromHtml("已有<font color='red'>" + liveNote.getLinkCount() + "</font>人报价，<font color='red'>我要报价</font>"));
        }
    }

    /**
     * One handler serves six views and tells them apart by id; LiveDetailActivity_ attaches the
     * listeners.
     */
    @Click({R.id.iv_back, R.id.iv_video_play, R.id.btn_doAlivc, R.id.tv_corpname, R.id.tv_contact, R.id.turn_to_spot_rl})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                onBackPressed();
                break;
            }
            case R.id.iv_video_play: {
                UserSession userSession = UserSession.getInstance();
                CorpMobile corp = userSession.getCorpMobile();
                // A tap on play does nothing when no user is logged in. The IM login uses the
                // company ID and TLS signature taken from the session.
                if (userSession.isLoggedIn()) {
                    // Log in to the IM service before opening the live player
                    IMManager imManger = IMManager.getInstance();
                    // The callback is set before login() so the result has somewhere to go.
                    // Either result clears it. Success closes the "IMLoginTag" dialog and opens
                    // the player; failure shows the SDK message as a warning under the same tag.
                    imManger.setLoginCallback(new IMManager.ImLoginCallback() {

                        @Override
                        public void onSuccess() {
                            com.orhanobut.logger.Logger.e("========IMSDK登陆成功======");
                            IMManager.getInstance().clearLoginCallback();
                            dismissLoadingDialog("IMLoginTag");
                            Navigator.openLivePlay(LiveDetailActivity.this, liveNote);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            com.orhanobut.logger.Logger.e("=====code: %s, msg: %s ======", code + "", msg);
                            IMManager.getInstance().clearLoginCallback();
                            showWarningDialog("IMLoginTag", msg);
                        }
                    });
                    showLoadingDialog("IMLoginTag");
                    imManger.login("" + corp.getCorpID(), corp.getTlsSignature());
                }
                break;
            }
            case R.id.tv_corpname: {
                // Opens the company page only once the note has a note ID.
                if (liveNote != null && liveNote.getNoteID() != null) {
                    Navigator.openCorpDetail(this, liveNote.getCorpID());
                }
                break;
            }
            case R.id.tv_contact: {
                if (liveNote != null && liveNote.getNoteID() != null
                        && !StringUtils.isEmpty(liveNote.getSms())) {
                    // The number is not dialled here; dialling starts in onEvent(EventSMS), which
                    // acts only on SMS results of type 1.
                    liveDataService.fetchSms(liveNote.getNoteID());
                }
                break;
            }
            case R.id.turn_to_spot_rl: {
                if (liveNote != null && liveNote.getNoteID() != null) {
                    Navigator.openSalesNote(this, liveNote.getNoteID(), new TypeAndShow(0, true));
                }
                break;
            }
            case R.id.btn_doAlivc: {
                // liveNow is checked again at click time; null or false does nothing.
                if (liveNote.getLiveNow() != null && liveNote.getLiveNow()) {
                    startLive();
                }
                break;
            }
        }
    }


    public void onEvent(EventSMS eventSMS) {
        if (!StringUtils.isEmpty(eventSMS.sms) && eventSMS.type == 1) {
            showConfirmCallDialog(PhoneUtils.parsePhone(eventSMS.sms));
        }
    }

    /**
     * LiveDetailActivity_ overrides this to run the body on the UI thread, where the dialog must
     * be built.
     */
    @UiThread
    void showConfirmCallDialog(final String phone) {
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("拨打电话")
                .setContentText("是否确定拨打电话?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        AppUtils.callPhone(LiveDetailActivity.this, phone);
                    }
                })
                .show();
    }

    /**
     * Variant that shows the number itself, with a call icon, before dialling.
     */
    private void showCallDialog(final String phone) {
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("拨打电话")
                .setContentText(phone)
                .setCustomImage(R.drawable.call)
                .setCancelText("取消")
                .setConfirmText("呼叫")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        AppUtils.callPhone(LiveDetailActivity.this, phone);
                    }
                }).show();
    }

    /**
     * With both permissions held it asks for confirmation and then calls publish for this note.
     * Otherwise it requests them, and EasyPermissions runs this method again through the
     * annotation once both are granted.
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void startLive() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定开始吗？")
                    .setContentText("(建议在WIFI环境下进行直播)")
                    .setCancelText("放弃")
                    .setConfirmText("开始")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            liveDataService.publish(liveNote.getId());
                        }
                    })
                    .show();
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.str_request_camera_message),
                    CAMERA_REQUEST_CODE,
                    perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; a registered activity stays referenced by the bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forces the closed state locally without waiting for a refresh: the badge switches to the
     * replay style, and liveNow false hides the start button. Ignored while no note is set.
     */
    public void onEvent(EventCloseLive eventCloseLive) {
        if (eventCloseLive != null && liveNote != null) {
            liveNote.setStatus("close");
            liveNote.setLiveNow(false);
            showLive(liveNote);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, even of only one of the two permissions, offers the settings shortcut.
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        DialogUtils.createConfirmDialog(this, "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page so the user can grant camera
                        // access by hand.
                        AppUtils.openAppSettings(LiveDetailActivity.this,
                                getPackageName());
                    }
                }, null
        ).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: without it EasyPermissions never learns the result, so neither
        // callback nor the annotated startLive runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Reports false for every permission to any caller that asks this activity whether to show
        // a rationale.
        return false;
    }
}
