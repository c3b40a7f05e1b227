/*
 * Uploads file arrays to the upload endpoint and reports the results as EventUploadResult events,
 * optionally after a session check. checkSessionThenUpload stores the upload type, files and
 * listeners in fields and sends a checkSession request; onResponse then starts the stored upload
 * through uploadFiles or uploadFilesSecond. The pending fields are shared state, so a second call
 * made before the check replies replaces the first call's files.
 */
package com.dranevel.ui.spot.service;

import android.content.Context;

import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.eventbus.EventUploadResult;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;
import com.yanzhenjie.nohttp.OnUploadListener;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.EBean;

@EBean
public class UploadDataService extends BaseDataCenter {

    public static final int TYPE_UPLOAD_FIRST = 1;
    public static final int TYPE_UPLOAD_SECOND = 2;

    /**
     * Differs from the literal ids 1 and 2 that the two upload requests use, so onResponse can
     * tell the check reply apart.
     */
    private static final int ID_CHECK_SESSION = 3;

    private int uploadType = TYPE_UPLOAD_FIRST;
    private File[] pendingFiles = null;
    private OnUploadListener[] pendingFileParams = null;


    public UploadDataService(Context context) {
        super(context);
    }

    public void uploadFiles(File[] files, OnUploadListener[] fileParams) {
        // Id 1 is a literal that onResponse maps to EventUploadResult index 0; the second method
        // uses id 2 and index 1.
        upload(new RequestMsg(requestTagPrefix, 1,
                        "/app/uploadFile.do", files, fileParams),
                null, true);
    }

    public void uploadFilesSecond(File[] files, OnUploadListener[] fileParams) {
        upload(new RequestMsg(requestTagPrefix, 2,
                        "/app/uploadFile.do", files, fileParams),
                null, true);
    }

    public void checkSessionThenUpload(int type, File[] files, OnUploadListener[] fileParams,
                                       boolean loadingDialog) {
        this.uploadType = type;
        this.pendingFiles = files;
        this.pendingFileParams = fileParams;

        sendRequest(new RequestMsg(requestTagPrefix, ID_CHECK_SESSION,
                "/app/checkSession.do", null, false), null, loadingDialog);
    }

    @Override
    public void onResponse(ResponseMsg response) {
        super.onResponse(response);
        // Replies with code -5 are ignored after the base class handles them.
        if(response.getCode()!=-5){
            if (response.isOk() && response.getReturnValue() != null) {
                switch (response.getId()) {
                    case 1:
                        String result = response.getReturnValue().toString();
                        EventBus.getDefault().post(new EventUploadResult(0, result));
                        break;
                    case 2:
                        String result0 = response.getReturnValue().toString();
                        EventBus.getDefault().post(new EventUploadResult(1, result0));
                        break;
                    default:
                        break;
                }
                activity.dismissLoadingDialog(response.getTag());
            } else {
                // A checkSession reply reaches this branch when it is not ok or has no return
                // value; the stored type then picks the upload, and any other type value starts
                // nothing.
                if (response.getId() == ID_CHECK_SESSION) {
                    switch (uploadType) {
                        case TYPE_UPLOAD_FIRST:
                            uploadFiles(pendingFiles, pendingFileParams);
                            break;
                        case TYPE_UPLOAD_SECOND:
                            uploadFilesSecond(pendingFiles, pendingFileParams);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Failed uploads only show a warning; no EventUploadResult is posted.
                    activity.showWarningDialog(response.getTag(), StringUtils.valueOf(response.getMessage()));
                }
            }
        }
    }
}
