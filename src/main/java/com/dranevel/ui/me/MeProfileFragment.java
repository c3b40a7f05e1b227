/*
 * Shows and edits a company profile held in one CorpBasic object. The profile is requested at
 * creation through MeDataService and comes back on the event bus to onEvent(EventProfile), which
 * replaces corpBasic and fills both the read-only TextViews and the EditTexts. Tapping a profile
 * row does one of three things: it opens a fill-in activity, fetches business modes for a popup
 * list, or goes through the camera permission check to the photo picker. Each answer returns
 * through onActivityResult, an onEvent handler or the popup's item listener, and each of these
 * writes into corpBasic. The save button copies the four edit fields into that same object, checks
 * name and address, and sends it with updateCorpBasic.
 */
package com.dranevel.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.BackAndRightBtnActivity;
import com.dranevel.commons.view.CommonPopupWindow;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.returned.CorpBasic;
import com.dranevel.entity.eventbus.EventProfile;
import com.dranevel.entity.eventbus.EventTypeList;
import com.dranevel.entity.eventbus.EventUploadResult;
import com.dranevel.ui.me.adapter.BusinessModeAdapter;
import com.dranevel.ui.me.service.MeDataService;
import com.dranevel.ui.spot.service.UploadDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.yanzhenjie.nohttp.OnUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EFragment(R.layout.me_profile_layout)
public class MeProfileFragment extends BaseFragment implements View.OnClickListener, BackAndRightBtnActivity.RightBtnClickListener, CommonPopupWindow.ItemClickListener, EasyPermissions.PermissionCallbacks {

    @ViewById(R.id.tv_profile_company)
    TextView companyText;

    @ViewById(R.id.tv_profile_corp_name)
    TextView corpNameText;

    @ViewById(R.id.tv_profile_corp_tvname)
    TextView corpTvNameText;

    @ViewById(R.id.tv_profile_detail_addr)
    TextView detailAddrText;

    @ViewById(R.id.tag_profile_detail_addr)
    TextView detailAddrTagText;

    @ViewById(R.id.tv_profile_sell)
    TextView sellText;

    @ViewById(R.id.tv_profile_buy)
    TextView buyText;

    @ViewById(R.id.tv_profile_type)
    TextView typeText;

    @ViewById(R.id.iv_img)
    SimpleDraweeView photoView;

    @ViewById(R.id.tv_profile_tips)
    TextView tipsText;

    @ViewById(R.id.tv_profile_realname)
    TextView realNameText;

    @ViewById(R.id.btn_fill_save)
    Button saveButton;

    @ViewById(R.id.et_input_company)
    EditText companyEdit;

    @ViewById(R.id.et_input_name)
    EditText nameEdit;

    @ViewById(R.id.et_input_sell)
    EditText sellEdit;

    @ViewById(R.id.et_input_buy)
    EditText buyEdit;



    @Bean
    MeDataService meDataService;

    @Bean
    UploadDataService uploadDataService;

    private CommonPopupWindow popupWindow;

    /**
     * Photo picker filter, filled in onCreate with JPEG, PNG and BMP mime types and handed to
     * every picker launch.
     */
    ImageConfig imageConfig ;

    /**
     * The one profile object that every handler edits; it starts empty, and a later EventProfile
     * replaces it as a whole.
     */
    CorpBasic corpBasic = new CorpBasic();

    /**
     * URL from the last EventUploadResult, also copied into corpBasic as the company photo.
     */
    String photoUrl;
    /**
     * Business modes from the latest EventTypeList, handed to the popup adapter.
     */
    private List<String> typeList = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker config is built here so it exists before any tap. meDataService is already
        // set at this point because MeProfileFragment_ injects it before calling this method. The
        // query's answer arrives later as EventProfile.
        imageConfig = new ImageConfig();
        imageConfig.mimeType = new String[]{ "image/jpeg", "image/png" , "image/bmp" };
        meDataService.queryCorpBasic();
    }

    @AfterViews
    void  initViews(){
        // Runs once the view fields are bound; the two labels take HTML from string resources so
        // they can carry markup.
        saveButton.setOnClickListener(this);
        Spanned spanned = Html.fromHtml(getString(R.string.txt_profile));
        detailAddrTagText.setText(spanned);
        spanned = Html.fromHtml(getString(R.string.txt_profile_name));
        corpTvNameText.setText(spanned);
    }

    @Click({
            R.id.profile_detail_addr_rl,
            R.id.profile_type_rl,
            R.id.profile_licence_rl,
            R.id.profile_licence_realname} )
    void onProfileItemClick(View view) {
        // Every row is cast to a RelativeLayout whose child 0 is the title and child 1 the current
        // value. The value becomes the fill-in hint, and when it is empty the hint falls back to a
        // prompt built from the title. The row id travels as BUNDLE_KEY_FROM so the result can be
        // routed back to the same row.
        int fromId = view.getId();
        Intent intent = new Intent(getActivity(), FillDataActivity_.class);
        RelativeLayout layout = (RelativeLayout)view;
        intent.putExtra("BUNDLE_KEY_TITLE", DialogUtils.getChildText(layout, 0));
        intent.putExtra("BUNDLE_KEY_HINT", StringUtils.valueOrDefault(DialogUtils.getChildText(layout, 1)
                , "请填写" + DialogUtils.getChildText(layout, 0)));
        intent.putExtra("BUNDLE_KEY_FROM", fromId);
        switch (fromId) {
            case R.id.profile_type_rl:
                // The keyboard is closed for all four edit fields before the type popup appears;
                // the modes are then fetched and come back as EventTypeList, which opens the
                // popup.
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(buyEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(companyEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(sellEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                meDataService.queryBusinessMode((DataCallback) null, false);
                break;
            case R.id.profile_licence_rl:
                // Request code 0 is the value onActivityResult treats as a photo picker result.
                requestCameraPermission(0);
                break;
            case R.id.profile_licence_realname:
                Intent realNameIntent = new Intent(getActivity(), RealNameActivity_.class);
                intent.putExtra("BUNDLE_KEY_FROM", fromId);
                // The row id is masked to its low 16 bits because fragment request codes above
                // 0xffff are rejected; for example, an id of 0x7f0a0123 becomes 0x0123.
                Navigator.startRealNameActivity(this , fromId & 0xffff, fromId);
                break;
            case R.id.profile_detail_addr_rl:
            default:
                // The address row and any other row open the fill-in activity, using the same
                // masked request code.
                startActivityForResult(intent, fromId & 0xffff);
                break;
        }
    }

    private void showBusinessModePopup(){
        // Works as a toggle: if the popup is already open it is closed and no new one is built.
        // Otherwise a full-screen popup is built with this fragment as its listener and shown at
        // the top of the window through saveButton.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setViewResId(R.layout.popup_call_list)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setListener(this)
                .setAnimationStyle(R.style.take_pop_anim)
                .build();
        popupWindow.showAtLocation(saveButton, Gravity.TOP, 0, 0);
    }



    private void startPhotoPicker(int requestCode){
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        // Multi-select mode with a total of 1 and the camera enabled yields at most one path in
        // select_result, which uploadPhotos then iterates.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(1);
        intent.setImageConfig(imageConfig);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        // Only the save button is handled. The edit texts are copied into corpBasic first, so the
        // edits stay on the object even when validation fails. Name is checked before address. The
        // address is never typed here; it only comes from the loaded profile or from the fill-in
        // activity result.
        switch (view.getId()) {
            case R.id.btn_fill_save:
                corpBasic.setCorpName(companyEdit.getText().toString());
                corpBasic.setName(nameEdit.getText().toString());
                corpBasic.setSale(sellEdit.getText().toString());
                corpBasic.setMaterial(buyEdit.getText().toString());
                if (StringUtils.isEmpty(corpBasic.getName())) {
                    ToastUtils.show("姓名不能为空");
                } else if (StringUtils.isEmpty(corpBasic.getAddress())) {
                    ToastUtils.show("地址不能为空");
                } else {
                    meDataService.updateCorpBasic(corpBasic);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(requestCode+" | "+resultCode+"===onActivityResult===" + data);
        // Cancelled results are ignored. Request code 0 is the photo picker. Every other code is a
        // fill-in or real-name result, and its row id is read back from BUNDLE_KEY_FROM rather
        // than from the masked request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                uploadPhotos(paths);
            } else {
                String content = data.getStringExtra("BUNDLE_KEY_CONTENT");
                int fromId = data.getIntExtra("BUNDLE_KEY_FROM", 0);
                content = StringUtils.valueOf(content);
                // Only the address is stored in corpBasic here; other rows just get their
                // displayed value updated.
                switch (fromId) {
                    case R.id.profile_detail_addr_rl:
                        corpBasic.setAddress(content);
                        break;
                }
                // Focus is cleared from the edit fields. The content is then written into child 1
                // of the row with that id, the same child that was read as the hint when the row
                // was tapped.
                buyEdit.clearFocus();
                sellEdit.clearFocus();
                nameEdit.clearFocus();
                companyEdit.clearFocus();
                DialogUtils.setChildText(getActivity(), fromId, 1, content);
            }
        }
    }


    private void uploadPhotos(ArrayList<String> paths){
        Logger.e(JSON.toJSONString(paths));
        // An empty or null selection does nothing.
        if(paths == null || paths.isEmpty()) {
            return;
        }
        // Builds one File and one progress listener per path, each listener tagged with its path's
        // index so log lines can be matched to files. The uploaded URL comes back later as
        // EventUploadResult.
        File[] file  = new File[paths.size()];
        UploadProgressListener[] listeners = new UploadProgressListener[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            file[i] = new File(paths.get(i));
            listeners[i] = new UploadProgressListener(i);
        }
        uploadDataService.uploadFiles(file, listeners);
    }

    /**
     * Logs each upload lifecycle callback together with its index; it changes no state.
     */
    public class UploadProgressListener implements OnUploadListener {

        private int requestId;

        public UploadProgressListener(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onStart(int what) {
            Logger.e(what+ "===onStart====="+ requestId);
        }

        @Override
        public void onCancel(int what) {
            Logger.e(what+ "===onCancel====="+ requestId);
        }

        @Override
        public void onProgress(int what, int progress) {
            Logger.e("%s ===onProgress===== %s", requestId, progress);
        }

        @Override
        public void onFinish(int what) {
            Logger.e(what+ "===onFinish====="+ requestId);
        }

        @Override
        public void onError(int what, Exception exception) {
            Logger.e(what+ "===onError====="+ requestId);
        }
    }


    public void onEvent(EventUploadResult event) {
        if (event != null) {
            //如果是进行上传图片，则将，上传图片返回的 url 保存为门店的图片的名称
            photoUrl = StringUtils.valueOf(event.result);
            corpBasic.setCorpPhoto(photoUrl);
            // The preview appends an image resize query asking for width 40, the same one
            // fillProfile uses.
            photoView.setImageURI(Uri.parse(StringUtils.valueOf(corpBasic.getCorpPhoto()+"?x-oss-process=image/resize,w_40")));
        }
    }

    public void onEvent(EventProfile eventProfile) {
        // A null corpBasic in the event leaves the current object and the views untouched.
        CorpBasic basic = eventProfile.corpBasic;
        if (basic != null) {
            corpBasic = basic;
            fillProfile(basic);
        }
    }

    public void onEvent(EventTypeList eventTypeList) {
        // The popup is set up first, because businessModeAdapter is only created in onPopupBuilt
        // for the popup_call_list layout.
        showBusinessModePopup();
        // If the popup was already open, the call above closed it, and the adapter from that
        // earlier build still receives the new list.
        typeList = eventTypeList.typeList;
        businessModeAdapter.setNewData(typeList);
    }

    /**
     * Name, sale and material are written both to read-only TextViews and to EditTexts, so the
     * save handler reads back the loaded values unless the user changes them.
     */
    private void fillProfile(CorpBasic basic) {
        if (basic == null) {
            return;
        }
        companyText.setText(StringUtils.valueOf(basic.getCorpName()));
        companyEdit.setText(StringUtils.valueOf(basic.getCorpName()));
        nameEdit.setText(StringUtils.valueOf(basic.getName()));
        corpNameText.setText(StringUtils.valueOf(basic.getName()));
        detailAddrText.setText(StringUtils.valueOf(basic.getAddress()));
        buyEdit.setText(StringUtils.valueOf(basic.getMaterial()));
        sellEdit.setText(StringUtils.valueOf(basic.getSale()));
        sellText.setText(StringUtils.valueOf(basic.getSale()));
        buyText.setText(StringUtils.valueOf(basic.getMaterial()));
        typeText.setText(StringUtils.valueOf(basic.getBusinessMode()));
        tipsText.setText(StringUtils.valueOf(basic.getTips()));
        // The real-name label is shown with a verified text only when verifyType equals "idCard";
        // any other value, including null, hides it.
        if (basic.getVerifyType() != null &&
                basic.getVerifyType().equals("idCard")) {
            realNameText.setVisibility(View.VISIBLE);
            realNameText.setText("已认证");
        } else {
            realNameText.setVisibility(View.GONE);
        }
        // An empty photo clears the image; otherwise it shows the same resized URL as
        // onEvent(EventUploadResult).
        photoView.setImageURI(StringUtils.isEmpty(basic.getCorpPhoto()) ? null
                : Uri.parse(StringUtils.valueOf(basic.getCorpPhoto()+"?x-oss-process=image/resize,w_40")));
    }


    @Override
    public void onRightBtnClick(View view) {
        // The host activity's right button is hidden when it is tapped.
        view.setVisibility(View.GONE);
    }

    private static final int REQUEST_NONE = 0;
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    BusinessModeAdapter businessModeAdapter;
    @Override
    public void onPopupBuilt(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_call_list:
                TextView titleText = (TextView) view.findViewById(R.id.tv_popup_title);
                Button shutDownButton = (Button) view.findViewById(R.id.btn_shut_down_popup);
                RecyclerView popupList = (RecyclerView) view.findViewById(R.id.rv_popup_list);
                View dismissView = view.findViewById(R.id.view_dismiss);
                popupList.setLayoutManager(new LinearLayoutManager(getActivity()));
                titleText.setText("请选择类型");
                businessModeAdapter = new BusinessModeAdapter(R.layout.busniess_mode_item_layout);
                popupList.setAdapter(businessModeAdapter);
                businessModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                        String businessMode = (String) adapter.getItem(position);
                        corpBasic.setBusinessMode(businessMode);
                        typeText.setText(businessMode);
                        popupWindow.dismiss();
                    }
                });
                shutDownButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                dismissView.setOnClickListener(new View.OnClickListener() {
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

    public void requestCameraPermission(int requestCode) {
        // The request code is passed through the permission request, so after a grant the picker
        // starts with the same code, 0.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            startPhotoPicker(requestCode);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message), requestCode, perms);
        }
    }

    // Permissions granted
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this after a grant and passes the original request code, which is
        // reused for the picker.
        startPhotoPicker(requestCode);
    }

    // Permissions denied: offer to open the app settings
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows a confirm dialog whose positive button opens this app's system settings
        // page; the negative button is given no listener.
        DialogUtils.createConfirmDialog(getActivity(), "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openAppSettings(getActivity(), getActivity().getPackageName());
            }
        }, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }
}
