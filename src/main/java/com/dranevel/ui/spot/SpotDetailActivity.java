/*
 * Shows the detail screen for one sales note: a picture pager, a two-tab detail/evaluation pager
 * and a bottom action bar. AndroidAnnotations injects the extras and views, and initViews sets up
 * both pagers. The screen then fills itself when an EventSpotDetail arrives on the default
 * EventBus. Favorite, see-goods, quote and live actions are sent through SpotDataService, and
 * operation events flip the matching toggle. Sharing builds a web link, hands it to the Umeng
 * ShareAction and reports results through the shared shareArgs object. Starting a live stream
 * needs camera and audio permission, handled through EasyPermissions.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.base.BaseActivity;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.AQueryShare;
import com.dranevel.entity.api.args.ASalesNoteUnauditedLink;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.api.returned.RSpotDetail;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventCloseLive;
import com.dranevel.entity.eventbus.EventOperation;
import com.dranevel.entity.eventbus.EventSpotDetail;
import com.dranevel.entity.spot.Operation;
import com.dranevel.entity.spot.PicAndPos;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.ToastUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.DialogUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 现货页面
 */
@EActivity(R.layout.spot_detail_activity)
public class SpotDetailActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Extra keys for the note id and the buyer/seller display options; TabPagerAdapter passes the
     * same literal strings to the detail fragment's arguments.
     */
    public static final String NOTE_ID_KEY = "BUNDLE_KEY_NOTEID";
    public static final String TYPE_AND_SHOW_KEY = "BUNDLE_KEY_TYPEANDSHOW";

    /**
     * Request code for the camera-plus-audio request; requestLivePermission's annotation and
     * showPermissionRationale both match on it.
     */
    private static final int CAMERA_REQUEST_CODE = 3;

    /**
     * 分享 参数，用户在友盟回调方法内才传值
     */
    public static AQueryShare shareArgs = new AQueryShare();

    /**
     * Boxed id of the note shown; it is unboxed by Bundle.putInt in getFragmentForPage, so a null
     * here throws NullPointerException when the tab fragments are created.
     */
    @Extra(NOTE_ID_KEY)
    Integer noteId;

    /**
     * Read as type 0 versus any other value to choose the see-goods button and the share link
     * path; showBottomBar decides the bottom bar's visibility.
     */
    @Extra(TYPE_AND_SHOW_KEY)
    TypeAndShow typeAndShow;

    /**
     * Every server-side action on this screen (favorite, applicants, quote, live publish, share
     * statistics) goes through this injected bean.
     */
    @Bean
    SpotDataService dataService;

    @ViewById(R.id.spot_detail_pic_layout)
    View picLayout;

    @ViewById(R.id.rl_no_pic)
    RelativeLayout noPicLayout;

    @ViewById(R.id.view_pager)
    ViewPager picPager;

    @ViewById(R.id.tv_pager_num)
    TextView pagerNum;

    @ViewById(R.id.iv_video_play)
    ImageView videoPlayIcon;

    // 底部TAB标签
    @ViewById(R.id.moretab_indicator)
    ScrollIndicatorView tabIndicator;
    @ViewById(R.id.moretab_viewPager)
    ViewPager tabViewPager;

    @ViewById(R.id.iv_back)
    ImageView backIcon;

    @ViewById(R.id.iv_share)
    ImageView shareIcon;

    // 底部操作条
    @ViewById(R.id.bottom_bar_ll)
    LinearLayout bottomBar;
    @ViewById(R.id.do_quote_fl)
    View doQuoteLayout;
    @ViewById(R.id.see_goods_fl)
    View seeGoodsLayout;

    @ViewById(R.id.tv_do_quote)
    TextView doQuoteText;

    @ViewById(R.id.doAlivc_rl)
    View doAlivcLayout;
    @ViewById(R.id.btn_doAlivc)
    View doAlivcButton;

    // 底部按钮
    @ViewById(R.id.tb_mark_favor)
    ToggleButton favorToggle;
    @ViewById(R.id.tg_look_thing)
    ToggleButton lookToggle;

    // 详情对象
    Context context;
    RSpotDetail spotDetail;
    /**
     * Kept as a field so the detail event can call notifyDataSetChanged after changing
     * evaluateTabTitle.
     */
    TabPagerAdapter tabAdapter;
    /**
     * Null until the first EventSpotDetail carrying a sales note; the share button checks it
     * before opening the share dialog, whose item clicks read it.
     */
    private SalesNote salesNote;
    /**
     * Video address from the sales note; when non-empty, updatePagerNum shows the play icon on
     * page 1 and the play click opens it.
     */
    private String videos;
    private LayoutInflater inflater;
    private IndicatorViewPager tabHelper;
    // 启动引导
    private Dialog guideDialog;
    // 分享弹窗
    private Dialog shareDialog;

    /**
     * Backing list for PicPagerAdapter. Each detail event clears and refills it, and the refill
     * always adds at least one view (a blank placeholder when there are no pictures), so the pager
     * never has zero pages after an event.
     */
    private List<SimpleDraweeView> picViews = new ArrayList<>();
    /**
     * Plain picture URLs, without the resize query, passed to the full-screen viewer; null until a
     * note with pictures arrives.
     */
    private String[] picUrls = null;
    /**
     * Set from the note status on each detail event; the quote click opens the dialog only while
     * this is true.
     */
    private boolean quoteEnabled = true;
    /**
     * One request object reused for every quote: content and note id are overwritten before each
     * saveUnauditedLink call.
     */
    private ASalesNoteUnauditedLink quoteLink = new ASalesNoteUnauditedLink();
    // 评论的文字说明
    private String evaluateTabTitle = "评价";

    /**
     * Callbacks from the share SDK; start, error and cancel only show a toast, while a successful
     * result completes shareArgs and uploads it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享启动中", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // shareArgs already holds the link set in onClick; here the platform name and, for a
            // logged-in user, the corp id are added before the statistics upload.
            shareArgs.setType(platform.name());
            CorpMobile corpMobile = UserSession.getInstance().getCorpMobile();
            if (corpMobile != null)
                shareArgs.setFromCorpID(corpMobile.getCorpID());
            // 上传分享统计
            dataService.shareCallback(shareArgs);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (null != t)
                com.orhanobut.logger.Logger.d("throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            com.orhanobut.logger.Logger.i("platform" + platform);
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Registers before the AndroidAnnotations-generated code injects the views, so the onEvent
     * handlers touch views that only exist after injection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so a closed detail screen stops receiving the
        // events of the screens opened after it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The picture pager must have its adapter before a detail event arrives, because
     * onEvent(EventSpotDetail) calls picPager.getAdapter().notifyDataSetChanged().
     */
    @AfterViews
    void initViews() {
        initPicPager();
        initTabs();
        // 启动引导
        if (!GuidePrefs.isShown("SpotGuide")) {
            // Marked before it is shown, so the guide appears once for the "SpotGuide" key however
            // the dialog is later closed.
            GuidePrefs.markShown("SpotGuide");
            showGuideDialog();
        }
    }

    /**
     * 显示启动引导
     */
    private void showGuideDialog() {
        // Fills the whole window, anchored at the top; tapping the guide's root layout is what
        // closes it.
        guideDialog = new Dialog(this, R.style.ShareDialog);
        guideDialog.setContentView(R.layout.spot_guide_dialog);

        Window window = guideDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);

        setGuideDismissListener(guideDialog);
        guideDialog.show();
    }

    /**
     * Dismisses the given dialog on any tap on its rl_spot_guide layout; the layout must exist in
     * the dialog's content or the cast and call fail.
     */
    private void setGuideDismissListener(Dialog dialog) {
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_spot_guide);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     *  初始化分类 TAB
     */
    private void initTabs() {
        // Links the tab indicator to the bottom ViewPager and gives the tabs an active/inactive
        // text color pair and a sliding color bar.
        tabHelper = new IndicatorViewPager(tabIndicator, tabViewPager);
        inflater = LayoutInflater.from(getApplicationContext());
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF2196F3, 0xFF888888));
        tabIndicator.setScrollBar(new ColorBar(this, 0xFF2196F3, 4));
        // With only two pages, a limit of 2 keeps both tab fragments alive instead of recreating
        // them on every swipe.
        tabViewPager.setOffscreenPageLimit(2);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabHelper.setAdapter(tabAdapter);
    }

    /**
     * 详情 Event 处理
     *
     * @param event 详情 EVENT
     */
    public void onEvent(EventSpotDetail event) {
        // Delivered by EventBus by parameter type; a null detail leaves the screen untouched. The
        // steps run in order: sales note state, toggles, buyer/seller button, pictures, then tab
        // title.
        this.spotDetail = event.rSpotDetail;
        if (null == spotDetail)
            return;

        // Bottom bar, live button and quote state are only updated when the detail carries a sales
        // note; otherwise they keep their previous values.
        this.salesNote = spotDetail.getSalesNote();
        if (null != salesNote) {
            videos = salesNote.getVideos();
            // 隐藏底部操作栏
            bottomBar.setVisibility(typeAndShow.showBottomBar ? View.VISIBLE : View.GONE);
            // 直播处理
            if (salesNote.isLiveNow()) {
                // A live note shows the live button and hides the bottom bar, overriding the
                // showBottomBar choice made just above. Confirming the dialog goes to
                // requestLivePermission.
                doAlivcLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                doAlivcButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定开始吗？")
                                .setContentText("(建议在WIFI环境下进行直播)")
                                .setCancelText("放弃")
                                .setConfirmText("开始")
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        requestLivePermission();
                                    }
                                })
                                .show();
                    }
                });
            } else {
                doAlivcLayout.setVisibility(View.GONE);
            }
            // 是否可报价
            String state = StringUtils.valueOf(salesNote.getStatus());
            // Status "close" or "finish" disables quoting and grays the button; any other status,
            // including an empty one, re-enables it with the accent color.
            if ("close".equals(state) || "finish".equals(state)) {
                quoteEnabled = false;
                doQuoteLayout.setBackgroundResource(R.color.gray);
            } else {
                quoteEnabled = true;
                doQuoteLayout.setBackgroundResource(R.color.colorAccent);
            }
        }
        // 点赞与申请状态标识
        favorToggle.setChecked(spotDetail.isFavorite());
        // Toggles mirror the server flags; after this, only EventOperation results flip them.
        lookToggle.setChecked(spotDetail.isApplicant());
        // 区分买卖方去看货
        if (typeAndShow.type == 0) {
            // Both branches set the same quote label; the type only decides whether the see-goods
            // button is shown (type 0) or hidden.
            doQuoteText.setText(R.string.txt_do_quote);
            seeGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            doQuoteText.setText(R.string.txt_do_quote);
            seeGoodsLayout.setVisibility(View.GONE);
        }

        // 设置大图
        picViews.clear();
        // A note with a non-empty comma-separated pics string gets one view per entry; for example
        // "a.jpg,b.jpg" yields two pages and the counter starts at "1/2".
        if (null != salesNote && !StringUtils.isEmpty(salesNote.getPics())) {
            picLayout.setVisibility(View.VISIBLE);
            noPicLayout.setVisibility(View.GONE);
            // 解析图片路径并加入 List<ImageView>
            picUrls = salesNote.getPics().split(",");
            SimpleDraweeView iv;
            // Each pager image loads its URL with a resize query appended, while picUrls keeps the
            // unmodified URLs for the full viewer.
            for (String picUrl : salesNote.getPics().split(",")) {
                iv = (SimpleDraweeView) View.inflate(context, R.layout.remote_img_layout, null);
                iv.setImageURI(
                        Uri.parse(StringUtils.valueOf(picUrl + "?x-oss-process=image/resize,w_320"))
                );

                picViews.add(iv);
            }
            // 设置起始序号
            updatePagerNum(1, picViews.size());
        } else {
            // Without pictures, one blank view keeps the pager at one page, and a size of 0 hides
            // both the counter and the play icon.
            picLayout.setVisibility(View.GONE);
            noPicLayout.setVisibility(View.VISIBLE);
            // 只占位
            SimpleDraweeView iv = (SimpleDraweeView) View.inflate(context, R.layout.remote_img_layout, null);
            picViews.add(iv);
            // 设置起始序号
            updatePagerNum(1, 0);
        }

        // 重新绑定一下
        picPager.getAdapter().notifyDataSetChanged();
        // 同步评论条目数
        if (0 != spotDetail.getEvaluateCount()) {
            // Only a non-zero count changes the title, e.g. a count of 5 gives "评价(5)"; the tab
            // adapter refresh makes getViewForTab redraw it.
            evaluateTabTitle = "评价(" + spotDetail.getEvaluateCount() + ")";
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭直播 EVENT
     *
     * @param event
     */
    public void onEvent(EventCloseLive event) {
        // Guards against a null event and against the view not yet being injected.
        if (null != event && null != doAlivcLayout)
            doAlivcLayout.setVisibility(View.GONE);
    }

    /**
     * 操作处理Event
     *
     * @param event
     */
    public void onEvent(EventOperation event) {
        // Type 1 is the see-goods flag and type 2 the favorite flag; a failed operation (ok false)
        // leaves the toggle as it was, and other types are ignored.
        Operation op = event.operation;

        if (null != op) {
            switch (op.type) {
                case 1:
                    // 正常状态下切换标记，否则保持现状
                    if (op.ok)
                        lookToggle.toggle();
                    break;
                case 2:
                    if (op.ok)
                        favorToggle.toggle();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the adapter only once, so at most one adapter is installed; the activity itself listens
     * for page changes to update the counter.
     */
    private void initPicPager() {
        // 预加载一次 1/0
        if (null == picPager.getAdapter())
            picPager.setAdapter(new PicPagerAdapter());
        picPager.addOnPageChangeListener(this);
    }

    /**
     * Position is 1-based. For example (2, 4) shows "2/4" with the 2 in bold and larger type; size
     * 0 hides the counter and the play icon, and the icon also needs page 1 and a non-empty video
     * address.
     */
    private void updatePagerNum(int position, int size) {
        // 更新页码
        if (pagerNum != null) {
            pagerNum.setText(Html.fromHtml(String.format("<font><B><big>%s</big></B></font>/%s", position + "", size + ""))
            );
            // 页数为 0时要隐藏页码文字
            pagerNum.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            // 如果有视频，并且为第一页，显示播放按钮
            videoPlayIcon.setVisibility(
                    size != 0 && position == 1 && !StringUtils.isEmpty(videos) ? View.VISIBLE : View.GONE
            );
        }
    }

    /**
     * Routes all bottom-bar and header clicks; these ids are separate from the share dialog items,
     * which go to onClick(View).
     */
    @Click({R.id.iv_back, R.id.iv_share,
            R.id.mark_favor_fl, R.id.see_goods_fl, R.id.do_quote_fl,
            R.id.iv_video_play, R.id.do_ask_fl})
    void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_video_play:
                // 播放视频
                if (!StringUtils.isEmpty(videos)) {
                    SalesNoteLive salesNoteLive = new SalesNoteLive();
                    // 只传视频地址，corpID 设为 0
                    salesNoteLive.setCorpID(0);
                    salesNoteLive.setVideoUrl(videos);
                    Navigator.openLivePlay(context, salesNoteLive);
                }
                break;
            // Asks for the opposite of the current toggle state; the toggle itself only flips when
            // the matching EventOperation reports success.
            case R.id.mark_favor_fl:
                // 点赞
                dataService.saveFavorite(noteId, !favorToggle.isChecked());
                break;
            // Sends the see-goods request; the result comes back through EventOperation type 1.
            case R.id.see_goods_fl:
                // 申请看货
                dataService.saveApplicants(noteId);
                break;
            case R.id.do_quote_fl:
                // 可报价时弹出报价输入框
                if (quoteEnabled)
                    showQuoteDialog();
                break;
            case R.id.iv_share:
                // 分享
                if (salesNote == null) {
                    // Before the detail event has supplied a sales note, sharing is refused,
                    // because the share click handler reads salesNote without a null check.
                    ToastUtils.show("内容详情加载中请稍后");
                    return;
                }

                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Full-width dialog anchored at the bottom; each shareDialog call creates a new dialog and
        // stores it so onClick can dismiss it after sharing.
        shareDialog = new Dialog(this, R.style.ShareDialog);
        shareDialog.setContentView(R.layout.dialog_content_share);

        Window window = shareDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        bindShareClicks(shareDialog);
        shareDialog.show();
    }

    /**
     * Runs on the UI thread through AndroidAnnotations, so the dialog can be shown even if this is
     * called from another thread.
     */
    @UiThread
    public void showQuoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SpotDetailActivity.this, R.style.quote_dialog);

        View view = View.inflate(SpotDetailActivity.this, R.layout.send_quote_dialog_layout, null);
        final EditText quoteEdit = (EditText) view.findViewById(R.id.ev_quote);
        builder.setView(view);
        builder.setIcon(R.drawable.input);
        builder.setTitle("请输入您的价格");

        builder.setPositiveButton("报价", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 收起键盘
                AppUtils.hideSoftInput(quoteEdit);
                // 处理确定报价
                String content = quoteEdit.getText().toString();
                // An empty entry sends nothing and shows a toast built from the field's hint; the
                // dialog closes in both cases.
                if (!StringUtils.isEmpty(content)) {
                    quoteLink.setContent(content);
                    quoteLink.setNoteID(noteId);
                    // 发送请求
                    dataService.saveUnauditedLink(quoteLink);
                } else {
                    ToastUtils.show("请输入" + quoteEdit.getHint());
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        // Back cancels the dialog, but a tap outside it does not, so a typed price is not lost by
        // accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * All six platform items send their clicks to this activity's onClick, which maps the view id
     * to a platform.
     */
    private void bindShareClicks(Dialog dialog) {
        View qqll = dialog.findViewById(R.id.ly_share_qq);
        View weichatll = dialog.findViewById(R.id.ly_share_weichat);
        View weichatCircleLl = dialog.findViewById(R.id.ly_share_weichat_circle);
        View shareFavll = dialog.findViewById(R.id.ly_share_weixin_fav);
        View qzonell = dialog.findViewById(R.id.ly_share_qzone);
        View sinall = dialog.findViewById(R.id.ly_share_sina);

        qqll.setOnClickListener(this);
        weichatll.setOnClickListener(this);
        weichatCircleLl.setOnClickListener(this);
        shareFavll.setOnClickListener(this);
        qzonell.setOnClickListener(this);
        sinall.setOnClickListener(this);
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_market;
    }

    /**
     * Asks the base activity to show a back button for this screen.
     */
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager reports 0-based positions, so 1 is added; page index 2 of 5 shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        // 设置页数
        updatePagerNum(position + 1, picViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * An id not in the switch leaves platform null. The link uses sell_detail.do for type 0 and
     * buy_detail.do otherwise, plus the note id; the corp id is appended only for a logged-in
     * user, e.g. corp 57 adds "&fromCorpID=57".
     */
    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.ly_share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.ly_share_weichat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ly_share_weichat_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ly_share_qzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.ly_share_weixin_fav:
                platform = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case R.id.ly_share_sina:
                platform = SHARE_MEDIA.SINA;
                break;
        }

        // 分享缩略图，无首图时用应用图标
        UMImage defaultImage = new UMImage(this, R.mipmap.app_logo);
        // Uses the note's first photo as the thumbnail when present, otherwise the app logo.
        UMImage thumb = !StringUtils.isEmpty(salesNote.getFirstPhoto()) ?
                new UMImage(this, salesNote.getFirstPhoto()) : defaultImage;

        // 未登录时公司ID为 0
        Integer fromCorpID = 0;
        // 有登录
        if (null != UserSession.getInstance().getCorpMobile())
            fromCorpID = UserSession.getInstance().getCorpMobile().getCorpID();
        // 买卖判断
        String method = (typeAndShow.type == 0 ?
                "sell_detail.do" :
                "buy_detail.do");
        String link = String.format("https://m.spot-market.example/v1/m/" +
                "%s?id=%s" +
                (fromCorpID == 0 ? "" : "&fromCorpID=" + fromCorpID),
                method, salesNote.getId(), fromCorpID);

        UMWeb web = new UMWeb(link);
        web.setTitle(salesNote.getNote());
        web.setThumb(thumb);
        web.setDescription("示例平台内容分享...");

        // 保存链接供回调使用
        shareArgs.setUrl(link);
        // The link is stored in shareArgs first because the listener's onResult completes and
        // uploads that same static object.
        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)// 回调监听器
                .share();
        // 弹窗收缩
        if (shareDialog != null) {
            // Cleared after dismissing, so a later share opens a fresh dialog.
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /*************************************************
     *  Tab + ViewPager
     **************************************************/
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Supplies the fixed pair of tabs: a detail page and an evaluation page.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            /**
             * 总共二个TAB和 ViewPager
             */
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are reused when offered; the text is reset every time so a refreshed
            // evaluateTabTitle shows up.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(position == 0 ? "详情" : evaluateTabTitle);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseFragment fragment;
            // The detail fragment gets the display options and the note id under the activity's
            // own extra keys; the evaluation fragment only needs the note id under its own key.
            if (position == 0) {
                fragment = new SpotVPDetailFragment_();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_KEY_TYPEANDSHOW", typeAndShow);
                bundle.putInt("BUNDLE_KEY_NOTEID", noteId);
                fragment.setArguments(bundle);
            } else {
                fragment = new SpotVPEvaluateFragment_();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_EVALUATE_KEY_NOTEID", noteId);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

    }

    /**
     * ViewPager适配器
     */
    public class PicPagerAdapter extends PagerAdapter {

        /**
         * Page count follows picViews, which holds at least one view after the first detail event.
         */
        @Override
        public int getCount() {
            return picViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager viewPager = (ViewPager) container;
            // Removes the view that the pager attached for this page.
            viewPager.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Views still in picViews keep their place; views removed by the detail event's clear
            // return POSITION_NONE, so notifyDataSetChanged makes the pager destroy them and
            // instantiate the new ones.
            return picViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the prepared view for this position and adds it to the pager; a tap opens the
            // full viewer at the same index. The placeholder page opens nothing because picUrls is
            // then null or unchanged.
            View view = picViews.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转启动查看大图
                    if (null != picUrls && picUrls.length > 0) {
                        Navigator.openPictures(context, new PicAndPos(picUrls, position));
                    }
                }
            });

            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(view);

            return picViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /*****************
     *    使用 EasyPermission 插件
     *****************/

    /**
     * 直播功能权限申请
     */
    @AfterPermissionGranted(
            CAMERA_REQUEST_CODE
    )
    public void requestLivePermission() {
        // Both permissions are required. EasyPermissions calls this method again once both are
        // granted through the prompt, and that call starts the live stream.
        String permission[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // If both are already granted the stream starts at once; otherwise EasyPermissions asks
        // the user, showing the explanatory message from resources.
        if (EasyPermissions.hasPermissions(context, permission)) {
            // 权限已授予
            dataService.publishLive(noteId);
        } else {
            EasyPermissions.requestPermissions(
                    context, getResources().getString(R.string.str_request_camera_message),
                    CAMERA_REQUEST_CODE, permission
            );
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    /**
     * Any denial, for this activity's camera request or for the detail fragment's request, leads
     * to a dialog that can open the app settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 已经禁止过，再次弹出解释
        showPermissionRationale(requestCode);
    }

    /**
     * Only the two known request codes get a dialog; any other code is ignored.
     */
    private void showPermissionRationale(int requestCode) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            DialogUtils.createConfirmDialog(this,
                    "没有权限, 你需要去设置中开启相机权限.",
                    "去设置", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 打开应用设置
                            AppUtils.openAppSettings(context, getPackageName());
                        }
                    }, null
            ).show();
        } else if (requestCode == SpotVPDetailFragment.CALL_PERMISSION_REQUEST_CODE) {
            DialogUtils.createConfirmDialog(context,
                    "没有权限, 你需要去设置中开启读取通讯录权限.",
                    "去设置", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 打开应用设置
                            AppUtils.openAppSettings(context, getPackageName());
                        }
                    }, null
            ).show();
        }
    }

    /**
     * Hands the raw result to EasyPermissions with the activity as receiver, which then calls
     * onPermissionsGranted or onPermissionsDenied and re-runs the annotated requestLivePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this.context);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }
}
