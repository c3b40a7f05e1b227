/*
 * Lists the user's own "sell" sales notes for one status. A long press on a note with status 1
 * marks it sold, and startLive begins a live broadcast for selectedId once camera and microphone
 * access are granted. requestData fills a reused AQueryMySalesNote with page, type and status;
 * parseResponse turns the reply into rows for salesNoteAdapter. The first-run guide dialog
 * survives recreation through a flag saved in onSaveInstanceState, and onDestroy closes it.
 * Permission results must pass through onRequestPermissionsResult to EasyPermissions, which calls
 * onPermissionsDenied or reruns startLive.
 */
package com.dranevel.ui.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.ADeleteMySalesNote;
import com.dranevel.entity.api.args.AQueryMySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.SalesNoteAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的卖货单
 */
@EFragment(R.layout.fragment_pull_refresh_listview)
public class MySellListFragment extends BaseListFragment<SalesNote> implements EasyPermissions.PermissionCallbacks {
    /**
     * Both beans and salesNoteAdapter are assigned by the generated subclass before super.onCreate.
     */
    @Bean
    SpotDataService spotDataService;

    AQueryMySalesNote query = new AQueryMySalesNote();

    @Bean
    SalesNoteAdapter salesNoteAdapter;
    // 卖货单状态，为 1 时可长按移至已售完
    @FragmentArg("BUNDLE_KEY_STATUS")
    public int status;
    private static final int REQUEST_CAMERA = 3;
    // 要开播的id
    public int selectedId;
    private Dialog guideDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on salesNoteAdapter already being injected, which the generated onCreate does before
        // calling this one.
        salesNoteAdapter.setFragment(this);
        // 引导只在第一次进入时显示
        if (!GuidePrefs.isShown("MySellGuide")) {
            // The key is marked before the guide shows, so on later creations only the flag saved
            // by onSaveInstanceState reopens it, for example after a rotation while the guide was
            // open.
            GuidePrefs.markShown("MySellGuide");
            showGuideDialog();
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("guide_dialog_showing")) {
            showGuideDialog();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null dialog counts as not showing; onCreate reads this flag back on recreation.
        outState.putBoolean("guide_dialog_showing", guideDialog != null && guideDialog.isShowing());
    }

    @Override
    public void onDestroy() {
        // Closing the dialog here keeps its window from outliving the activity it was created
        // with.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter<SalesNote> createAdapter() {
        return salesNoteAdapter;
    }

    @Override
    protected void requestData() {
        // The query is mutated in place on each call: the page comes from the base list's
        // pageNumber, the type is fixed to "sell", and status is the fragment argument, which is 0
        // when none was supplied.
        query.setPage(pageNumber);
        query.setType("sell");
        query.setStatus(status);
        spotDataService.queryMySalesNote(query, dataService, false);
    }

    @Override
    protected void loadData(boolean showLoading) {
        // With showLoading set, stateLayout is switched to state type 2 before the base load
        // starts; otherwise the layout state is left as it is.
        if (showLoading)
            stateLayout.setStateType(2);
        super.loadData(showLoading);
    }

    @Override
    protected List<SalesNote> parseResponse(ResponseMsg response) {
        // The return value must be non-null, because toString is called on it before fastjson
        // parses it as a JSON array of SalesNote.
        return JSON.parseArray(response.getReturnValue().toString(), SalesNote.class);
    }

    @ItemClick(R.id.list_view)
    void onNoteClick(SalesNote salesNote) {
        if (salesNote != null) {
            Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(0, false));
        }
    }

    @ItemLongClick(R.id.list_view)
    void onNoteLongClick(SalesNote salesNote) {
        // Only a non-null note with status 1 reaches the dialog; the long-press listener consumes
        // the press either way.
        if (status == 1 && salesNote != null)
            confirmMarkSold(salesNote);
    }

    private void confirmMarkSold(final SalesNote salesNote) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("移至已售完")
                .setContentText("确认该批货已出售完吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // On confirm, the note id is sent to deleteMySalesNote together with -1
                        // and "sell", and the first list element equal to the note is removed at
                        // once; no service result is checked first.
                        sweetAlertDialog.dismiss();
                        spotDataService.deleteMySalesNote(new ADeleteMySalesNote(salesNote.getId(), -1, "sell"));
                        salesNoteAdapter.getData().remove(salesNote);
                        salesNoteAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    //  直播
    @AfterPermissionGranted(REQUEST_CAMERA)
    public void startLive() {
        String[] perms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        // Publishing needs both permissions and a non-zero selectedId; missing permissions take
        // the permission request path.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Example: with both permissions granted and selectedId 0, nothing happens; with
            // selectedId 42, publishLive(42) is called.
            if (selectedId != 0)
                spotDataService.publishLive(selectedId);
        } else {
            // Both permissions are requested under REQUEST_CAMERA; once the user grants both,
            // EasyPermissions calls startLive again through its annotation, and the publish check
            // runs then.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
                    REQUEST_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    //为了要求用户授予权限
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionDeniedDialog();
    }

    private void showPermissionDeniedDialog() {
        // The confirm button opens this app's settings page through AppUtils; the cancel button
        // has no listener attached.
        DialogUtils.createConfirmDialog(getActivity(), "没有权限, 你需要去设置中开启相机权限.","去设置", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openAppSettings(getContext(), getActivity().getPackageName());
                    }
                }, null).show();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Reports false for every permission, so any caller that asks this fragment about a
        // rationale gets none.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the rerun of startLive.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showGuideDialog() {
        // Storing the dialog in the field is what lets onSaveInstanceState and onDestroy see it;
        // the window is sized full-screen at the top.
        guideDialog= new Dialog(getActivity(), R.style.ShareDialog);
        guideDialog.setContentView(R.layout.mysell_guide_dialog);
        //获得dialog的window窗口
        Window window = guideDialog.getWindow();
        //设置dialog全屏并在屏幕顶部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
        bindGuideDismiss(guideDialog);
        guideDialog.show();
    }
    private void bindGuideDismiss(final Dialog guideDialog) {

        // The guide layout must contain rl_mysell_guide, because the cast view is used without a
        // null check; a tap on it closes the dialog.
        RelativeLayout rl_guide = (RelativeLayout) guideDialog.findViewById(R.id.rl_mysell_guide);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });

    }

}
