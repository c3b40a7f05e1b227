/*
 * Shows one spot trade note, picked by the note id in the fragment arguments. The page is filled
 * from EventSpotDetail events, and the user can call the publisher or anyone in the caller, quote
 * and appointment lists. Loads and submissions go through dataService, and the onEvent overloads
 * take detail, contact number, evaluation label and call status events. A call to the publisher
 * sets pendingCallRecord before dialing. A later EventGetCall then reads the newest call-log
 * entry, and if it matches that call, an evaluation dialog built from evaluateLabels is shown and
 * submitted through saveEvaluate. The three list rows share one popup, whose content depends on
 * popupType being set before showCallPopup runs.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.dialog.DialogInfo;
import com.dranevel.commons.view.CommonPopupWindow;
import com.dranevel.commons.view.MyRatingBar;
import com.dranevel.commons.view.RatingChangeListener;
import com.dranevel.entity.api.returned.RSpotDetail;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventEvaluateLabelBean;
import com.dranevel.entity.eventbus.EventGetCall;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.entity.eventbus.EventSpotDetail;
import com.dranevel.entity.spot.EvaluateLabelBean;
import com.dranevel.entity.spot.PostEvaluatesRequest;
import com.dranevel.entity.spot.QuoteInfo;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.me.adapter.QuoteListAdapter;
import com.dranevel.ui.spot.adapter.SpotRepository;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.AreaUtils;
import com.dranevel.utils.CallLogUtils;
import com.dranevel.utils.DateUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.NetworkUtils;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pull-to-refresh reloads the same note through onRefresh, and onPopupBuilt receives the inflated
 * view of the list popup that this fragment builds with itself as listener.
 */
@EFragment(R.layout.spot_vp_detail_fragment)
public class SpotVPDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CommonPopupWindow.ItemClickListener {

    public static final String SPOT_DETAIL_KEY = "spotdetaildata";

    /**
     * onCreate reads both argument keys: the note id as an int and the TypeAndShow as a
     * Serializable. getArguments() must be non-null and must carry a TypeAndShow, because its type
     * field is read without a null check.
     */
    public static final String BUNDLE_KEY_NOTE_ID = "BUNDLE_KEY_NOTEID";
    public static final String BUNDLE_KEY_TYPE_AND_SHOW = "BUNDLE_KEY_TYPEANDSHOW";

    @ViewById(R.id.quote_ll)
    View quoteLayout;

    @ViewById(R.id.btn_video_alive)
    View videoAliveView;

    @ViewById(R.id.ll_contact)
    LinearLayout contactLayout;
    @ViewById(R.id.ll_in_shop)
    LinearLayout inShopLayout;

    /**
     * The call, appointment and price rows are only visible when their list in the latest detail
     * is non-empty. Each row shows that list's size, and tapping it opens the shared popup for
     * that list.
     */
    @ViewById(R.id.ll_call)
    LinearLayout callLayout;
    @ViewById(R.id.tv_call_num)
    TextView callNumText;
    @ViewById(R.id.ll_yuyue)
    LinearLayout appointmentLayout;
    @ViewById(R.id.tv_yuyue_num)
    TextView appointmentNumText;
    @ViewById(R.id.ll_price)
    LinearLayout priceLayout;
    @ViewById(R.id.tv_price_num)
    TextView priceNumText;

    @ViewById(R.id.spot_detail_pic_layout)
    View picLayout;

    public static final int CALL_PERMISSION_REQUEST_CODE = 4;
    public static final int CALL_ACTIVITY_REQUEST_CODE = 411;

    /**
     * Replaced on every detail event, including by a null payload. salesNote and the cached lists
     * are only updated when the payload is non-null.
     */
    RSpotDetail spotDetail;

    @Bean
    SpotRepository spotRepository;

    @Bean
    SpotDataService dataService;

    /**
     * corpId stays 0 until a detail event carries a sales note; it is then copied from that note
     * and sent with each evaluation.
     */
    int noteId;
    int corpId;
    /**
     * Only its type field is read: 0 selects the "sell" trade type and any other value selects
     * "buy".
     */
    TypeAndShow typeAndShow;

    Context context;
    ContentResolver contentResolver;

    /**
     * Created once in onCreate and reused for every evaluation dialog. It is dismissed by the
     * close icon and after a submit.
     */
    DialogInfo dialogInfo;
    TagAdapter<String> tagAdapter;
    /**
     * Set by handleCallEnded from the duration of the newest call-log entry, then used for the
     * threshold check and sent as the evaluation's talk time.
     */
    int talkTime;

    /**
     * Null until a detail event brings a sales note. The shop row and the live button both read
     * this field when clicked, not when bound.
     */
    private SalesNote salesNote;

    // 评价弹层
    private TextView titleText, sourceText, callTimeText, evaluateText;
    /**
     * These evaluation view references are reassigned each time showEvaluateDialog inflates a
     * fresh layout, so they always point at the most recently built dialog.
     */
    private MyRatingBar evaluateRatingBar;
    private TagFlowLayout labelLayout;
    private ImageView closeButton;
    private RelativeLayout commentLayout;
    private EditText commentInput;
    private TextView commentLimitText, commentCountText;
    private Button submitButton;
    /**
     * Holds the last popup built. showCallPopup checks isShowing on it to decide between closing
     * it and building a new one.
     */
    private CommonPopupWindow popupWindow;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    // 基本信息
    @ViewById(R.id.tv_note)
    TextView noteText;
    @ViewById(R.id.tv_publish_date)
    TextView publishDateText;
    @ViewById(R.id.tv_browse)
    TextView browseText;
    @ViewById(R.id.rating_bar)
    RatingBar ratingBar;
    @ViewById(R.id.tv_contact)
    TextView contactText;

    @ViewById(R.id.tv_status)
    TextView statusText;
    @ViewById(R.id.tv_area)
    TextView areaText;
    @ViewById(R.id.tv_transport_type)
    TextView transportText;
    @ViewById(R.id.tv_quote_count)
    TextView quoteCountText;

    @ViewById(R.id.tv_yuyue)
    TextView appointmentText;
    @ViewById(R.id.tv_yuyue_list)
    TextView appointmentListText;

    @ViewById(R.id.tv_score)
    TextView scoreText;
    @ViewById(R.id.tv_bail)
    TextView bailText;
    @ViewById(R.id.tv_corpname)
    TextView corpNameText;
    @ViewById(R.id.tv_spot_iscard)
    TextView idCardText;
    @ViewById(R.id.recyclerview)
    RecyclerView recyclerView;

    public String sendBroadcastTag = "SENDBROADCAST";

    private boolean isFirstLoad = true;
    /**
     * labelList is the list object handed to tagAdapter. It is cleared and refilled in place,
     * never replaced, so notifyDataChanged shows the new labels from the same list.
     */
    private String[] labelArray = {};
    private List<String> labelList = new ArrayList<>();
    /**
     * Indexed by star count minus one: 1 star reads index 0 and 5 stars read index 4. The whole
     * list is replaced when label events arrive.
     */
    private List<EvaluateLabelBean> evaluateLabels = new ArrayList<>();
    /**
     * noteContent and areaName are cached from the detail event for the evaluation dialog's title
     * and source lines. callNumber holds the parsed number last dialed for the publisher and is
     * compared to the call log.
     */
    String noteContent = "";
    String callNumber = "";
    String areaName = "";
    /**
     * One request object is reused across submissions. Every field it sends is set again right
     * before saveEvaluate.
     */
    PostEvaluatesRequest evaluateRequest = new PostEvaluatesRequest();
    /**
     * Empty until handleCallEnded formats the newest call-log date into it, so a dialog opened
     * without a handled call would show an empty start time.
     */
    private String callStartTime = "";

    private Boolean enabled = true;

    /**
     * Reads the arguments and requests the evaluation labels once per creation. tradeType must be
     * chosen first, because it selects which label set is asked for.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and contentResolver are cached here because permission checks and call-log reads
        // later run from a delayed Handler callback, not from lifecycle methods.
        context = getContext();
        dialogInfo = new DialogInfo(getContext());
        contentResolver = getActivity().getContentResolver();
        noteId = getArguments().getInt(BUNDLE_KEY_NOTE_ID);
        typeAndShow = (TypeAndShow) getArguments().getSerializable(BUNDLE_KEY_TYPE_AND_SHOW);
        // Example: type 0 gives "sell", and type 1 (or any non-zero value) gives "buy". The same
        // string is later sent as the evaluation type.
        if (typeAndShow.type == 0) tradeType = "sell";
        else tradeType = "buy";
        dataService.evaluateLabel(tradeType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs once the injected views are bound, so the refresh listener is attached before the first
     * load. The first load passes true, while onRefresh passes false for the same note.
     */
    @AfterViews
    void initViews() {
        setupSwipeRefresh();
        dataService.loadSpotDetail(noteId, true);

    }


    /**
     * The null check covers a detail event arriving while the SwipeRefreshLayout field is not
     * bound.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The four color resources are the colors the refresh spinner uses.
     */
    void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4
        );
    }

    /**
     * Runs on the UI thread. Confirming does not dial; it only asks dataService.queryCorpSms for
     * the note's contact, and the dial for the contact row happens in onEvent(EventSMS).
     */
    @UiThread
    void showContactConfirm() {
        // The dialog needs an attached activity, so nothing is shown once getActivity() returns
        // null.
        if (getActivity() != null) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("拨打电话")
                    .setContentText("是否确定拨打电话?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            dataService.queryCorpSms(noteId);
                        }
                    }).show();
        }

    }

    /**
     * Used for entries in the list popup. It starts the call with startActivity and never sets
     * pendingCallRecord, so these calls never lead to the evaluation dialog.
     */
    @UiThread
    void showCallConfirm(final String phoneNumber) {
        if (getActivity() != null) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("拨打电话")
                    .setContentText("是否确定拨打电话?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phoneNumber));
                            // Without CALL_PHONE the intent becomes ACTION_DIAL, which opens the
                            // dialer with the number filled in instead of calling directly;
                            // ACTION_DIAL needs no permission.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                intent.setAction(Intent.ACTION_DIAL);
                            }
                            startActivity(intent);
                        }
                    }).show();

        }
    }

    /**
     * Dials the publisher's number with the same CALL-to-DIAL fallback. It starts the call for a
     * result and catches ActivityNotFoundException when no app can handle the intent.
     */
    public void dialPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + tel));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            intent.setAction(Intent.ACTION_DIAL);
        }
        try {
            startActivityForResult(intent, CALL_ACTIVITY_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        dataService.loadSpotDetail(noteId, false);
    }

    /**
     * Stops the refresh spinner before anything else, so a null detail still ends the refresh but
     * leaves the page showing what it had before.
     */
    public void onEvent(EventSpotDetail eventSpotDetail) {

        spotDetail = eventSpotDetail.rSpotDetail;

        stopRefreshing();

        if (spotDetail != null) {
            salesNote = spotDetail.getSalesNote();
            if (salesNote != null) {
                corpId = salesNote.getCorpID();
                // The live button appears only when the note has a live id. Its click listener
                // reads salesNote at click time, so after a refresh it opens the newer note's live
                // id.
                if (salesNote.getLiveID() != null) {
                    videoAliveView.setVisibility(View.VISIBLE);
                    videoAliveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity_.class);
                            intent.putExtra("BUNDLE_KEY_SALESNOTELIVE", new SalesNoteLive(salesNote.getLiveID()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    videoAliveView.setVisibility(View.GONE);
                }

                noteText.setText(StringUtils.valueOf(salesNote.getNote()));//商品描述
                // The raw note is kept for the evaluation dialog title.
                noteContent = salesNote.getNote();
                DialogUtils.setFormattedText(publishDateText, R.string.txt_publish_date, DateUtils.formatDate(StringUtils.valueOf(salesNote.getDatetime()), "yyyy-MM-dd"));//发布时间
                DialogUtils.setFormattedText(browseText, R.string.txt_browse, StringUtils.valueOrDefault(salesNote.getHits(), "0"));//浏览次数
                // The SMS field is parsed into a phone number for display; the text falls back to
                // the default when the result is empty.
                String contactNumStr = PhoneUtils.parsePhone(StringUtils.valueOf(salesNote.getSms()));
                DialogUtils.setFormattedText(contactText, R.string.txt_contact, StringUtils.valueOrDefault(contactNumStr, "无"));
                // A non-null, non-empty bail uses the txt_bail format; otherwise the txt_bail_null
                // format is used with the "无" default.
                if (salesNote.getBail() != null && !"".equals(salesNote.getBail())) {
                    DialogUtils.setFormattedText(bailText, R.string.txt_bail, StringUtils.valueOrDefault(salesNote.getBail(), "无"));//保证金
                } else {
                    DialogUtils.setFormattedText(bailText, R.string.txt_bail_null, StringUtils.valueOrDefault(salesNote.getBail(), "无"));//保证金
                }
                DialogUtils.setFormattedText(transportText, R.string.txt_transport_type, StringUtils.valueOf(salesNote.getTransport()));//运输方式
                // Province and city are joined once, and the same string both fills the area row
                // and is cached for the evaluation dialog's source line.
                String areaStr = AreaUtils.joinArea(StringUtils.valueOf(salesNote.getProvince()), StringUtils.valueOf(salesNote.getCity()));
                DialogUtils.setFormattedText(areaText, R.string.txt_area2, areaStr);//交货地区
                areaName = areaStr;
                DialogUtils.setFormattedText(corpNameText, R.string.txt_corpname2, StringUtils.valueOrDefault(salesNote.getCorpName(), ""));
                corpNameText.setMaxEms(14);
                // The ID-card badge shows only for a verifyType exactly equal to "idCard". The
                // comparison is case-sensitive, and null hides the badge.
                if (salesNote.getVerifyType() != null && salesNote.getVerifyType().equals("idCard")) {
                    idCardText.setVisibility(View.VISIBLE);
                } else {
                    idCardText.setVisibility(View.GONE);
                }

                String statusTxt = StringUtils.valueOf(salesNote.getStatusText());
                statusText.setText("交易状态："+statusTxt);//交易状态
            }

            // For each of the three lists, a non-empty list fills its row and is cached for the
            // popup. For example, 3 links give the text "3人已报价" and set priceQuotes to those 3
            // entries. An empty or null list only hides the row and leaves the cached list as it
            // was.
            if (spotDetail.getLinks() != null && !spotDetail.getLinks().isEmpty()) {
                priceNumText.setText(spotDetail.getLinks().size() + "人已报价");
                priceQuotes = spotDetail.getLinks();
                priceLayout.setVisibility(View.VISIBLE);
            } else priceLayout.setVisibility(View.GONE);
            if (spotDetail.getSmsHits() != null && !spotDetail.getSmsHits().isEmpty()) {
                callNumText.setText(spotDetail.getSmsHits().size() + "人已拨打电话");
                callQuotes = spotDetail.getSmsHits();
                callLayout.setVisibility(View.VISIBLE);
            } else callLayout.setVisibility(View.GONE);
            if (spotDetail.getApplicants() != null && !spotDetail.getApplicants().isEmpty()) {
                appointmentNumText.setText(spotDetail.getApplicants().size() + "人已预约看货");
                appointmentQuotes = spotDetail.getApplicants();
                appointmentLayout.setVisibility(View.VISIBLE);
            } else {
                appointmentLayout.setVisibility(View.GONE);
            }
        }
    }

    //请求权限
    @AfterPermissionGranted(CALL_PERMISSION_REQUEST_CODE)
    public void requestCallLogPermission() {
        String[] perms = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS};
        //判断是否已获取权限
        if (!EasyPermissions.hasPermissions(context, perms)) {
            //请求权限
            EasyPermissions.requestPermissions(context, getResources().getString(R.string.str_request_read_call_meassage),
                    CALL_PERMISSION_REQUEST_CODE, perms);
        }
    }

    //接收到联系方式后拨打电话
    public void onEvent(EventSMS eventSMS) {
        // A call starts only for a non-empty number with type 0 while the network is available;
        // any other event is ignored. pendingCallRecord is set before dialPhone so the later
        // call-status event can be linked to this dial.
        if (!StringUtils.isEmpty(eventSMS.sms)) {
            if (eventSMS.type == 0) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    requestCallLogPermission();
                    callNumber = PhoneUtils.parsePhone(eventSMS.sms);
                    pendingCallRecord = true; // 标记需要记录通话
                    dialPhone(callNumber);
                }
            }
        }
    }

    @Click({R.id.ll_call, R.id.ll_price, R.id.ll_in_shop, R.id.ll_contact,
            R.id.ll_yuyue})
    void onViewClick(View view) {
        // The contact row asks for confirmation, the shop row opens the corp detail once a sales
        // note is loaded, and the three list rows open the shared popup. popupAdapter is only
        // non-null after a popup has been built, and only then are the cached entries pushed into
        // it.
        switch (view.getId()) {
            case R.id.ll_contact:
                showContactConfirm();
                break;
            case R.id.ll_in_shop:
                if (salesNote != null) {
                    Navigator.openCorpDetail(getActivity(), salesNote.getCorpID());
                }
                break;
            case R.id.ll_call:
                // popupType is set before the popup is built because onPopupBuilt reads it to
                // choose the adapter layout and the title.
                popupType = 0;
                showCallPopup();
                if (popupAdapter != null) {
                    popupAdapter.setNewData(callQuotes);
                }
                break;
            case R.id.ll_yuyue:
                popupType = 2;
                showCallPopup();
                if (popupAdapter != null) {
                    popupAdapter.setNewData(appointmentQuotes);
                }
                break;
            case R.id.ll_price:
                popupType = 1;
                showCallPopup();
                if (popupAdapter != null) {
                    popupAdapter.setNewData(priceQuotes);
                }
                break;
        }
    }

    /**
     * Works as a toggle: if the popup is showing, it is closed and nothing is rebuilt. Otherwise a
     * new full-screen popup is built with the popup_call_list layout and shown at the top,
     * anchored to the call row.
     */
    private void showCallPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    //设置PopupWindow布局
                    .setViewResId(R.layout.popup_call_list)
                    //设置宽高
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    //设置布局监听
                    .setListener(this)
                    //设置动画
                    .setAnimationStyle(R.style.take_pop_anim)
                    .build();
            //显示PopupWindow
            popupWindow.showAtLocation(callLayout, Gravity.TOP, 0, 0);
        }

    }

    /**
     * -1 until a row is tapped; then 0 means callers, 1 means price quotes and 2 means
     * appointments. onPopupBuilt switches on this value.
     */
    int popupType = -1;
    private List<QuoteInfo> priceQuotes = new ArrayList<>();
    private List<QuoteInfo> appointmentQuotes = new ArrayList<>();
    private List<QuoteInfo> callQuotes = new ArrayList<>();
    /**
     * Recreated in onPopupBuilt for each popup built, so each new popup gets a new adapter.
     */
    QuoteListAdapter popupAdapter = null;

    @Override
    public void onPopupBuilt(View view, int layoutResId) {
        // Only the popup_call_list layout is handled. The title uses the size of the cached list
        // for the current popupType, so 3 cached callers give a title of "已有3人拨打电话".
        switch (layoutResId) {
            case R.layout.popup_call_list:
                TextView tvTitle = view.findViewById(R.id.tv_popup_title);
                Button shutdownButton = (Button) view.findViewById(R.id.btn_shut_down_popup);
                RecyclerView rvPopup = (RecyclerView) view.findViewById(R.id.rv_popup_list);
                View popupDismiss = view.findViewById(R.id.view_dismiss);

                rvPopup.setLayoutManager(new LinearLayoutManager(getActivity()));
                switch (popupType) {
                    case 0:
                        // The adapter's second argument equals popupType. Callers and appointments
                        // share the item_popup_simhits row layout, while prices use
                        // item_popup_price.
                        popupAdapter = new QuoteListAdapter(R.layout.item_popup_simhits, 0);
                        rvPopup.setAdapter(popupAdapter);
                        tvTitle.setText("已有" + callQuotes.size() + "人拨打电话");
                        break;
                    case 1:
                        popupAdapter = new QuoteListAdapter(R.layout.item_popup_price, 1);
                        rvPopup.setAdapter(popupAdapter);
                        tvTitle.setText("已有" + priceQuotes.size() + "人报价");
                        break;
                    case 2:
                        popupAdapter = new QuoteListAdapter(R.layout.item_popup_simhits, 2);
                        rvPopup.setAdapter(popupAdapter);
                        tvTitle.setText("已有" + appointmentQuotes.size() + "人预约看货");
                        break;
                }
                // Tapping an entry only opens the call confirmation when it has a non-empty SMS
                // field. That field is parsed into a number first.
                if (popupAdapter != null) {
                    popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QuoteInfo quoteInfo = (QuoteInfo) adapter.getItem(position);
                            if (quoteInfo != null && !StringUtils.isEmpty(quoteInfo.getSms())) {
                                showCallConfirm(PhoneUtils.parsePhone(quoteInfo.getSms()));
                            }
                        }
                    });
                }

                //关闭窗口
                shutdownButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // Both the close button and the view_dismiss area close the same popup.
                popupDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                break;
        }
    }

    //有评价标签时弹出评价弹窗
    private void checkEvaluate() {
        // The dialog opens only when at least one label entry has been received; a null or empty
        // list skips it.
        if (evaluateLabels != null && evaluateLabels.size() > 0) showEvaluateDialog();
    }
    //弹出评价弹窗

    private void showEvaluateDialog() {
        // Builds a fresh dialog each time. The rating starts at level 4, so the first tags come
        // from index 3, the entry the listener would pick for 4 stars.
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        //自定义Layout
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_evaluate, null);
        titleText = view.findViewById(R.id.tv_title);
        sourceText = view.findViewById(R.id.tv_where_belong);
        callTimeText = view.findViewById(R.id.tv_call_time);
        evaluateText = view.findViewById(R.id.tv_evaluate);
        evaluateRatingBar = (MyRatingBar) view.findViewById(R.id.rb_evluate_star);
        labelLayout = view.findViewById(R.id.tfl_label);
        closeButton = view.findViewById(R.id.iv_shutdown);
        commentLayout = view.findViewById(R.id.look_details_pingjia_shuru_layout);
        commentInput = view.findViewById(R.id.look_details_pingjia_shuru_editext);
        commentLimitText = view.findViewById(R.id.look_details_pingjia_shuru_znum);
        commentCountText = view.findViewById(R.id.look_details_pingjia_shuru_num);
        submitButton = view.findViewById(R.id.btn_price);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInfo.dismiss();
            }
        });

        titleText.setText(noteContent);
        callTimeText.setText("通话开始时间:" + callStartTime);
        sourceText.setText("货源所在地:" + areaName);
        // Label strings are comma-separated, so "A,B,C" becomes three tags.
        labelArray = evaluateLabels.get(3).getLabel().split(",");
        labelList.clear();
        for (int i = 0; i < labelArray.length; i++) {
            labelList.add(labelArray[i]);
        }
        tagAdapter = new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                // Each tag view is inflated against labelLayout without being attached to it, and
                // the flow layout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.tv_label, labelLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        evaluateRatingBar.setStatus(true);
        evaluateRatingBar.setLeve(4);
        labelLayout.setAdapter(tagAdapter);
        // Star count 1 to 5 picks the rating text and the label entry at index start - 1; for
        // example, 2 stars read index 1. Any other value clears the text.
        evaluateRatingBar.setButton(new RatingChangeListener() {
            @Override
            public void onRatingChanged(int start) {
                String str = "";
                switch (start) {
                    case 1:
                        str = "很不满意";
                        break;
                    case 2:
                        str = "不满意";
                        break;
                    case 3:
                        str = "一般";
                        break;
                    case 4:
                        str = "满意";
                        break;
                    case 5:
                        str = "非常满意";
                        break;
                }
                evaluateText.setText(str);
                String replyStr =
                        evaluateLabels.get(start - 1).getLabel();
                labelArray = replyStr.split(",");
                labelList.clear();
                for (int i = 0; i < labelArray.length; i++) {
                    labelList.add(labelArray[i]);
                }
                // Tells the tag layout that labelList was refilled, so it redraws with the labels
                // for the new rating.
                tagAdapter.notifyDataChanged();
            }
        });
        dialogInfo.showAtWidthRatio(getContext(), view, 0.9);
        // Made non-cancelable, so the dialog closes only through the close icon or the submit
        // button.
        dialogInfo.getDialog().setCancelable(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected positions are mapped through the current labelList, so they match the
                // labels for the rating shown at submit time. The joined string strips the
                // brackets from List.toString: ["A", "B"] becomes "A, B", and no selection gives
                // "".
                Iterator<Integer> iterator = labelLayout.getSelectedList().iterator();
                List<String> labelSelected = new ArrayList<String>();
                while (iterator.hasNext()) {
                    String labelIndexStr = iterator.next().toString();
                    labelSelected.add(labelList.get(Integer.parseInt(labelIndexStr)));
                }
                String labelSele = labelSelected.toString().substring(1, labelSelected.toString().length() - 1);
                evaluateRequest.setNoteID(noteId);
                evaluateRequest.setCorpID(corpId);
                evaluateRequest.setComment(commentInput.getText().toString());
                evaluateRequest.setLabels(labelSele);
                evaluateRequest.setTalkTime(talkTime);
                evaluateRequest.setScore(evaluateRatingBar.getLeve());
                evaluateRequest.setType(tradeType);
                evaluateRequest.setSource("tel");
                // The dialog is dismissed right after saveEvaluate is called, without waiting for
                // any result.
                dataService.saveEvaluate(evaluateRequest);
                dialogInfo.dismiss();
            }
        });
    }

    //接收评价标签数据
    public void onEvent(EventEvaluateLabelBean eventEvaluateLabelBean) {
        // The whole list is replaced. A null list is tolerated later because checkEvaluate checks
        // for null before using it.
        evaluateLabels = eventEvaluateLabelBean.evaluateLabelBeanList;
    }

    //该方法为通话状态回调
    public void onEvent(EventGetCall eventGetCall) {
        // The flag is cleared before the delayed read, so a repeated call-status event for the
        // same dial cannot open a second evaluation. Events arriving with no pending dial are
        // ignored.
        Log.i("通话状态", "打完电话回调");
        if (eventGetCall.isGetCall &&
                pendingCallRecord) { // 确认是本页面发起的通话
            pendingCallRecord = false;
            // 延迟1秒后读取通话记录
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleCallEnded();
                }
            }, 1000);
        }
    }

    // 处理通话结束的记录和后续操作
    private void handleCallEnded() {
        // Number, type, duration and date are each read separately from CallLogUtils as the newest
        // entry. The date is parsed as epoch milliseconds and formatted for the dialog, and
        // talkTime is kept for the request.
        String getCallNum = CallLogUtils.getLastCallNumber(context, contentResolver);
        int callType = CallLogUtils.getLastCallType(context, contentResolver);
        talkTime = CallLogUtils.getLastCallDuration(context, contentResolver);
        callStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(Long.parseLong(CallLogUtils.getLastCallDate(context, contentResolver))));
        Log.i("通话状态", "callType: " + callType + "  /callNum" + callNumber + "  /callTime" + talkTime);

        // The evaluation only opens when the last logged call is outgoing, its number equals
        // callNumber exactly as a string, and its duration is over 5. A number logged in a
        // different format than the parsed one will not match.
        if (callType == CallLog.Calls.OUTGOING_TYPE && callNumber.equals(getCallNum) && talkTime > 5) {
            checkEvaluate(); // 触发评价弹窗
        }
    }

    /* 是否在等待本页面发起的通话的记录 */
    private boolean pendingCallRecord = false;
    /**
     * Set once in onCreate to "sell" or "buy". It is used both for the label request and as the
     * type of each submitted evaluation.
     */
    private String tradeType="";


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
