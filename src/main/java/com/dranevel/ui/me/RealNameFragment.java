/*
 * Runs the identity-verification screen: it asks the service for the stored ID record and, once
 * the answer arrives as an EventRealName, shows either that record or an entry form. In the form,
 * the user picks a front and a back ID photo. Each picked photo is scaled, saved as a new file and
 * shown as a thumbnail. The save button then checks the photos, name and ID number before handing
 * everything to the service's verify call. When the camera permission is missing, the photo
 * request is paused and resumed through the EasyPermissions callbacks, which reuse the same
 * request code.
 */
package com.dranevel.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.ARealName;
import com.dranevel.entity.api.returned.RealNameData;
import com.dranevel.entity.eventbus.EventRealName;
import com.dranevel.ui.me.service.MeRealService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.BitmapFileUtils;
import com.dranevel.utils.BitmapUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证/需要EventBus
 */
@EFragment(R.layout.fragment_my_real_name)
public class RealNameFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 页面来源类型
     */
    public static final String KEY_FROM = "BUNDLE_KEY_FROM";
    /**
     * includeRealName shows the stored name and ID number, and includeRealNameAuthed holds the
     * entry form; both start hidden, and onEvent makes exactly one of them visible.
     */
    @ViewById(R.id.include_realname)
    LinearLayout includeRealName;
    @ViewById(R.id.include_realname2)
    LinearLayout includeRealNameAuthed;
    @ViewById(R.id.include_realname_tvname)
    TextView includeNameText;
    @ViewById(R.id.include_realname_tvidcard)
    TextView includeIdCardText;
    @ViewById(R.id.et_realname_name)
    EditText nameEdit;
    @ViewById(R.id.et_realname_idnum)
    EditText idNumEdit;
    @ViewById(R.id.sdv_realname_front)
    SimpleDraweeView frontImage;
    @ViewById(R.id.sdv_realname_behind)
    SimpleDraweeView behindImage;
    @ViewById(R.id.tv_realname_front)
    TextView frontLabel;
    @ViewById(R.id.tv_realname_behind)
    TextView behindLabel;
    @ViewById(R.id.btn_realname_save)
    Button saveButton;
    /**
     * Service whose queryIdCard answer comes back as an EventRealName to onEvent; verify receives
     * the filled ARealName.
     */
    @Bean
    MeRealService realService;
    /**
     * Built in init; it limits the picker to JPEG, PNG and BMP files and is passed to both
     * pickers.
     */
    private ImageConfig imageConfig;
    /**
     * Each code serves as the activity request code and also as the permission request code, so a
     * later grant or result still tells front from back.
     */
    private static final int REQUEST_FRONT = 1001;
    private static final int REQUEST_BEHIND = 1002;
    /**
     * Rebuilt from the raw picked paths on every successful pick.
     */
    private File[] selectedFiles;
    /**
     * These point at the scaled copies written by handlePickedPhotos, not at the picked originals;
     * submit refuses to run while either is null.
     */
    private File faceFile = null;
    private File backFile = null;
    /**
     * Shared by both pickers and replaced by the latest pick, so the back picker opens with the
     * front's selection preselected, and vice versa.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Reused for every submit; its four fields are overwritten each time.
     */
    private ARealName realNameArgs = new ARealName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        imageConfig = new ImageConfig();
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png", "image/bmp"};
        // Both sections stay hidden until the query result reaches onEvent.
        includeRealName.setVisibility(View.GONE);
        includeRealNameAuthed.setVisibility(View.GONE);
        // The result is delivered through EventBus rather than returned here.
        realService.queryIdCard(true);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on EventBus delivery, which is what routes EventRealName to onEvent.
        return true;
    }

    /**
     * A non-null record shows the stored name and ID. A missing event or missing data shows the
     * form and attaches the save listener, so the save button does nothing until a query answer
     * without a record has arrived.
     */
    public void onEvent(EventRealName eventRealName) {
        if (eventRealName != null && eventRealName.realNameData != null) {
            RealNameData realNameData = eventRealName.realNameData;
            includeRealName.setVisibility(View.VISIBLE);
            includeRealNameAuthed.setVisibility(View.GONE);
            includeNameText.setText(realNameData.getName());
            includeIdCardText.setText(realNameData.getIdCardNumber());
        } else {
            includeRealName.setVisibility(View.GONE);
            includeRealNameAuthed.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener; the photo areas go through
        // onPhotoClick.
        switch (v.getId()) {
            case R.id.btn_realname_save: // 保存
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in a fixed order and stop at the first failure. For example, with both photos
        // chosen but an empty name, the toast shows the name field's hint text and the ID number
        // is not checked.
        String toastStr = "";
        if (faceFile == null || backFile == null) {
            toastStr = "请先上传图片后再发布";
        } else if (StringUtils.isEmpty(nameEdit.getText())) {
            toastStr = nameEdit.getHint().toString();
        } else if (StringUtils.isEmpty(idNumEdit.getText())) {
            toastStr = idNumEdit.getHint().toString();
        } else {
            // Name and ID number are trimmed here, but the emptiness checks above run on the
            // untrimmed text.
            realNameArgs.setName(nameEdit.getText().toString().trim());
            realNameArgs.setIdcard(idNumEdit.getText().toString().trim());
            realNameArgs.setFaceData(faceFile);
            realNameArgs.setBackData(backFile);
            // No local toast follows a submit; the outcome is left to the service.
            realService.verify(MeRealService.REQUEST_VERIFY, realNameArgs, true);
        }

        // Only the submit path leaves toastStr empty, so a toast appears only after a failed
        // check.
        if (!StringUtils.isEmpty(toastStr)) {
            ToastUtils.show(toastStr);
        }
    }

    @Click({R.id.ll_realname_front, R.id.ll_realname_behind})
    void onPhotoClick(View view) {
        switch (view.getId()) {
            case R.id.ll_realname_front:
                pickPhoto(REQUEST_FRONT);
                break;
            case R.id.ll_realname_behind:
                pickPhoto(REQUEST_BEHIND);
                break;
        }
    }

    public void pickPhoto(int requestCode) {
        // When permission is missing, a request is made and the picker is started later from
        // onPermissionsGranted with the same code.
        if (checkCameraPermission(requestCode))
            return;
        startPhotoPicker(requestCode);
    }

    /**
     * Both branches build identical single-select pickers with the camera option; only the request
     * code differs.
     */
    private void startPhotoPicker(int requestCode) {
        switch (requestCode) {
            case REQUEST_FRONT:
                PhotoPickerIntent frontIntent = new PhotoPickerIntent(getActivity());
                frontIntent.setSelectModel(SelectModel.SINGLE);
                frontIntent.setShowCarema(true);
                frontIntent.setSelectedPaths(selectedPaths);
                frontIntent.setImageConfig(imageConfig);
                startActivityForResult(frontIntent, REQUEST_FRONT);
                break;
            case REQUEST_BEHIND:
                PhotoPickerIntent backIntent = new PhotoPickerIntent(getActivity());
                backIntent.setSelectModel(SelectModel.SINGLE);
                backIntent.setShowCarema(true);
                backIntent.setSelectedPaths(selectedPaths);
                backIntent.setImageConfig(imageConfig);
                startActivityForResult(backIntent, REQUEST_BEHIND);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and keeps the earlier files and thumbnails.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FRONT:
                // The picker returns its chosen paths under the "select_result" extra.
                ArrayList<String> frontPaths = data.getStringArrayListExtra("select_result");
                handlePickedPhotos(frontPaths, REQUEST_FRONT);
                break;
            case REQUEST_BEHIND:
                ArrayList<String> backPaths = data.getStringArrayListExtra("select_result");
                handlePickedPhotos(backPaths, REQUEST_BEHIND);
                break;
        }
    }

    private void handlePickedPhotos(ArrayList<String> paths, int requestCode) {
        Logger.d("==paths===" + JSON.toJSONString(paths));
        if (paths != null && !paths.isEmpty()) {
            // Every path is decoded, scaled and saved, and each iteration overwrites faceFile or
            // backFile, so the last path wins; with SINGLE selection there is normally one.
            selectedFiles = new File[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                selectedFiles[i] = new File(paths.get(i));
                // compress the picked image and save it to a new file
                Bitmap bitmap = BitmapUtils.decodeFile(selectedFiles[i].getPath());
                // The decoded bitmap is scaled with 640 and 960 as the bounds before saving.
                Bitmap newBitmap = BitmapUtils.scale(bitmap, 640.0F, 960.0F);
                // saveBitmap writes the scaled bitmap and returns its path; that new file, not the
                // original, is what verify uploads.
                String filePath = BitmapFileUtils.saveBitmap(newBitmap);
                if (REQUEST_FRONT == requestCode) {
                    faceFile = new File(filePath);
                } else if (REQUEST_BEHIND == requestCode) {
                    backFile = new File(filePath);
                }
            }
            switch (requestCode) {
                case REQUEST_FRONT:
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);
                    String frontPath = paths.get(0);
                    // The thumbnail is built from the original picked path, not the scaled copy,
                    // at 150 by 90, and it replaces the placeholder label.
                    frontImage.setImageBitmap(BitmapFileUtils.createThumbnail(StringUtils.valueOf((Object) frontPath), 150, 90));
                    frontLabel.setVisibility(View.GONE);
                    frontImage.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_BEHIND:
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);
                    String behindPath = paths.get(0);
                    behindImage.setImageBitmap(BitmapFileUtils.createThumbnail(StringUtils.valueOf((Object) behindPath), 150, 90));
                    behindLabel.setVisibility(View.GONE);
                    behindImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    // ======================Camera================================================
    private boolean checkCameraPermission(final int requestCode) {
        // Only the camera permission is checked; the picker's gallery access does not pass through
        // this check.
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message), requestCode, Manifest.permission.CAMERA);
            // Returning true tells pickPhoto to stop; the picker then opens only from the grant
            // callback.
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is the REQUEST_FRONT or REQUEST_BEHIND value given to requestPermissions, so
        // the right picker reopens.
        startPhotoPicker(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The positive button opens this app's system settings page; the negative button has no
        // listener attached.
        DialogUtils.createConfirmDialog(getActivity(), "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openAppSettings(getActivity(), getActivity().getPackageName());
                    }
                },
                null
        ).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }
}
