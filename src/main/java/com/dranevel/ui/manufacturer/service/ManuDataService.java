/*
 * Sends each mill request through the base data center under its own message id. onResponse then
 * matches the answer back by that id, parses the JSON returned value with fastjson into the type
 * its screen expects, and posts it as an EventBus event. The load methods pass their showDialog
 * flag to sendRequest, while applySupplier and requestContact use plain send. A successful answer
 * ends by dismissing the loading dialog for its tag, and a failed one ends in a warning dialog.
 */
package com.dranevel.ui.manufacturer.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.args.ASupplier;
import com.dranevel.entity.api.returned.ManuHomeData;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventDetailApplySuccess;
import com.dranevel.entity.eventbus.EventManuDetail;
import com.dranevel.entity.eventbus.EventManuDynamic;
import com.dranevel.entity.eventbus.EventManuHome;
import com.dranevel.entity.eventbus.EventManuPurchase;
import com.dranevel.entity.eventbus.EventManuQuote;
import com.dranevel.entity.eventbus.EventManuSupplier;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

/**
 * Data center of the steel mills: the mill directory, one mill, its price adjustments, news,
 * purchase standard and suppliers, applying as a supplier and a supplier's phone number. Each
 * answer is posted on the EventBus as the event its screen listens to.
 */
@EBean
public class ManuDataService extends BaseDataCenter {

    /**
     * Request ids; each must stay distinct, because onResponse tells answers apart only by this
     * id.
     */
    private static final int MSG_MANU_HOME = 1;
    private static final int MSG_MANU_DETAIL = 2;
    private static final int MSG_QUOTES = 3;
    private static final int MSG_DYNAMICS = 4;
    private static final int MSG_PURCHASE = 5;
    private static final int MSG_SUPPLIERS = 6;
    private static final int MSG_APPLY = 7;
    private static final int MSG_CONTACT = 8;

    public ManuDataService(Context context) {
        super(context);
    }

    /**
     * 钢厂首页：推荐钢厂和按拼音首字母分组的钢厂
     */
    public void loadManuHome(boolean showDialog) {
        // The home request sends no arguments.
        sendRequest(new RequestMsg(requestTagPrefix, MSG_MANU_HOME, "/app/queryManufacturer.do", null, false), null, showDialog);
    }

    /**
     * 钢厂详情（名称、标志）
     */
    public void loadManuDetail(ASalesNoteCorpLink args, boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, MSG_MANU_DETAIL, "/app/getManufacturerDetail.do", args, false), null, showDialog);
    }

    /**
     * 钢厂调价，分页
     */
    public void loadQuotes(ASalesNoteCorpLink args, boolean showDialog) {
        // The answer is parsed as an array of ManuFactory, one entry per adjustment row.
        sendRequest(new RequestMsg(requestTagPrefix, MSG_QUOTES, "/app/queryManufacturerQuote.do", args, false), null, showDialog);
    }

    /**
     * 钢厂动态，分页
     */
    public void loadDynamics(ASalesNoteCorpLink args, boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, MSG_DYNAMICS, "/app/queryManufacturerNews.do", args, false), null, showDialog);
    }

    /**
     * 采购标准（图片）
     */
    public void loadPurchase(ASalesNoteCorpLink args, boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, MSG_PURCHASE, "/app/getManufacturerPurchase.do", args, false), null, showDialog);
    }

    /**
     * 供货商列表
     */
    public void loadSuppliers(ASalesNoteCorpLink args, boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, MSG_SUPPLIERS, "/app/queryManufacturerSupplier.do", args, false), null, showDialog);
    }

    /**
     * 申请成为供货商
     */
    public void applySupplier(ASupplier supplier) {
        // Sent without the dialog choice the load methods take; the answer is reported by a toast
        // and by EventDetailApplySuccess.
        send(new RequestMsg(requestTagPrefix, MSG_APPLY, "/app/applyManufacturerSupplier.do", supplier, false));
    }

    /**
     * 供货商的联系电话（args: type "factory", supplierCorpID）
     */
    public void requestContact(ASalesNoteCorpLink args) {
        // The returned value is passed on unparsed, as the string in EventSMS.
        send(new RequestMsg(requestTagPrefix, MSG_CONTACT, "/app/getCorpSMS.do", args, false));
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        // The base handling runs before anything here.
        super.onResponse(msg);
        // An answer with code -5 stops after the base handling: no event is posted and neither
        // dialog is touched.
        if (msg.getCode() == -5) {
            return;
        }
        // A successful answer with a null returned value takes the failure branch, so its screen
        // gets the empty event and a warning.
        if (msg.isOk() && msg.getReturnValue() != null) {
            String value = msg.getReturnValue().toString();
            switch (msg.getId()) {
                case MSG_MANU_HOME:
                    EventBus.getDefault().post(new EventManuHome(JSON.parseObject(value, ManuHomeData.class)));
                    break;
                case MSG_MANU_DETAIL:
                    // The detail and the purchase standard are parsed as single objects, while
                    // quotes, news and suppliers are parsed as arrays; all of them use
                    // ManuFactory.
                    EventBus.getDefault().post(new EventManuDetail(JSON.parseObject(value, ManuFactory.class)));
                    break;
                case MSG_QUOTES:
                    EventBus.getDefault().post(new EventManuQuote(JSON.parseArray(value, ManuFactory.class)));
                    break;
                case MSG_DYNAMICS:
                    EventBus.getDefault().post(new EventManuDynamic(JSON.parseArray(value, ManuFactory.class)));
                    break;
                case MSG_PURCHASE:
                    EventBus.getDefault().post(new EventManuPurchase(JSON.parseObject(value, ManuFactory.class)));
                    break;
                case MSG_SUPPLIERS:
                    EventBus.getDefault().post(new EventManuSupplier(JSON.parseArray(value, ManuFactory.class)));
                    break;
                case MSG_APPLY:
                    // The toast text comes from StringUtils.valueOrDefault, with the server's
                    // message and a submitted notice as the default.
                    ToastUtils.show(StringUtils.valueOrDefault(msg.getMessage(), "申请已提交"));
                    EventBus.getDefault().post(new EventDetailApplySuccess(true, msg.getMessage()));
                    break;
                case MSG_CONTACT:
                    // The 0 passed with the phone value is the same for every contact answer.
                    EventBus.getDefault().post(new EventSMS(value, 0));
                    break;
                default:
                    break;
            }
            // Dismissed by the request's tag, after the event has been posted.
            activity.dismissLoadingDialog(msg.getTag());
        } else {
            // The paged lists and the headers take an empty answer, which ends their loading;
            // the purchase pictures, the application and the phone number get none.
            switch (msg.getId()) {
                case MSG_MANU_HOME:
                    EventBus.getDefault().post(new EventManuHome(null));
                    break;
                case MSG_MANU_DETAIL:
                    EventBus.getDefault().post(new EventManuDetail(null));
                    break;
                case MSG_QUOTES:
                    EventBus.getDefault().post(new EventManuQuote(null));
                    break;
                case MSG_DYNAMICS:
                    EventBus.getDefault().post(new EventManuDynamic(null));
                    break;
                case MSG_SUPPLIERS:
                    EventBus.getDefault().post(new EventManuSupplier(null));
                    break;
                default:
                    break;
            }
            // Every failure, whether or not it posted an event, ends in a warning dialog that
            // carries the server's message under the request's tag.
            activity.showWarningDialog(msg.getTag(), StringUtils.valueOf(msg.getMessage()));
        }
    }
}
