/*
 * Lets the user attach up to four images or one video, upload them, and publish a simple sell post
 * with text. Each pick first passes a camera permission check and then opens the photo picker.
 * Images are scaled and videos over 10 MB are compressed before uploadService uploads them, and
 * ProgressListener drives the ProcessImageView in each thumbnail. Upload URLs come back as
 * EventUploadResult events and are kept in photoUrl and videoUrl, which publish checks before
 * sending publishData through spotService. selectedPaths mirrors the image grid and is fed back to
 * the picker so earlier picks show as selected.
 */
package com.dranevel.ui.spot;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.ProcessImageView;
import com.dranevel.entity.api.args.APublish;
import com.dranevel.entity.eventbus.EventFeedType;
import com.dranevel.entity.eventbus.EventUploadResult;
import com.dranevel.entity.spot.FeedType;
import com.dranevel.http.dialog.LoadingDialog;
import com.dranevel.ui.spot.adapter.ImageAdapter;
import com.dranevel.ui.spot.callback.PublishBuyView;
import com.dranevel.ui.spot.callback.PublishEventRegistry;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.ui.spot.service.UploadDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.BitmapFileUtils;
import com.dranevel.utils.BitmapUtils;
import com.dranevel.utils.DialogUtils;
import com.dranevel.utils.FileUtil;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.video.compres.VideoCompressor;
import com.video.recorder.VideoRecorderUtils;
import com.yanzhenjie.nohttp.OnUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EFragment(R.layout.publish_sell_layout)
public class PublishSellFragment extends BaseFragment implements View.OnClickListener, PublishBuyView, EasyPermissions.PermissionCallbacks {
    /**
     * These request codes double as permission request codes, so the code passed through
     * EasyPermissions leads back to the same picker.
     */
    private static final int REQUEST_PICK_PHOTO = 100;
    private static final int REQUEST_PICK_VIDEO = 101;
    /**
     * Both are set from upload events in onEvent. photoUrl must be non-empty for publish to go
     * ahead; videoUrl is optional and may stay null.
     */
    String photoUrl;
    String videoUrl;
    /**
     * Kept so ProgressListener can find a grid cell by its position.
     */
    RecyclerView.LayoutManager layoutManager;
    @ViewById(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.video_thumbnail_ll)
    View videoThumbnailLayout;
    @ViewById(R.id.processIv)
    ProcessImageView processImageView;
    @ViewById(R.id.close)
    ImageView closeButton;
    @ViewById(R.id.video_size)
    TextView videoSizeText;
    @ViewById(R.id.image_thumbnail_ll)
    View imageThumbnailLayout;
    @ViewById(R.id.et_content)
    EditText contentEditText;
    @Bean
    ImageAdapter imageAdapter;
    @Bean
    UploadDataService uploadService;
    @Bean
    SpotDataService spotService;
    ImageConfig imageConfig;
    /**
     * Key for the loading dialog in compressVideo. The hash and a random 0 to 99 are summed as
     * ints before the string join, so hash 5000 and random 42 give "5042".
     */
    protected String requestTag = "" +(getClass().hashCode() + (int) (Math.random() * 100));
    /**
     * Paths shown in the image grid. They are passed to the picker as preselected items and edited
     * by onRemovePhoto.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * One APublish is reused across publish calls, and each call fills the same fields again.
     */
    APublish publishData = new APublish();
    private PublishEventRegistry presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment, as a PublishBuyView, with the shared PublishEventRegistry.
        presenter = PublishEventRegistry.getInstance();
        presenter.register(this);
    }

    @AfterViews
    void initViews() {
        // Runs once the views are bound. The picker config limits images to JPEG, PNG and BMP.
        imageConfig = new ImageConfig();
        imageConfig.mimeType = new String[]{"image/jpeg","image/png","image/bmp"};
        // Four columns match the picker's cap of four images, so a full selection fills one row.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
        closeButton.setOnClickListener(this);
    }

    @Click({R.id.upload_pic_rl, R.id.upload_video_rl, R.id.btn_publish})
    void onViewClicked(View view) {
        // Both picks go through pickWithPermission first, so a picker opens only with camera
        // permission; publishing needs no permission.
        switch (view.getId()) {
            case R.id.upload_pic_rl:
                pickWithPermission(REQUEST_PICK_PHOTO);
                break;
            case R.id.upload_video_rl:
                pickWithPermission(REQUEST_PICK_VIDEO);
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    private void startPicker(int requestCode) {
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                // Multi-select with a camera option, capped at four, starting from the current
                // selection.
                PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(4);
                intent.setSelectedPaths(selectedPaths);
                intent.setImageConfig(imageConfig);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case REQUEST_PICK_VIDEO:
                // Picks a single video with a camera option. No selectedPaths are passed, so each
                // video pick starts empty.
                PhotoPickerIntent videoIntent = new PhotoPickerIntent(getActivity());
                videoIntent.setSelectModel(SelectModel.SINGLE);
                videoIntent.setShowCarema(true);
                videoIntent.setPickVideo(true);
                videoIntent.setMaxTotal(1);
                startActivityForResult(videoIntent, REQUEST_PICK_VIDEO);
                break;
        }
    }

    protected void publish() {
        String err = "";
        // Checks run in order and stop at the first failure: first no uploaded photo, then blank
        // text after trimming. The message for blank text is the field's own hint.
        if (StringUtils.isEmpty(photoUrl)) {
            err = "请先上传图片后再发布";
        } else if (StringUtils.isEmpty(contentEditText.getText().toString().trim())){
            err = contentEditText.getHint().toString();
        } else {
            // The request is built and sent only when both checks pass; nothing is sent when err
            // is set.
            publishData.setType("sell");
            publishData.setModel("simple");
            publishData.setConText(contentEditText.getText().toString().trim());
            publishData.setPhoto(photoUrl);
            publishData.setVideo(videoUrl);
            spotService.publishConvenient(publishData);
        }

        if (!StringUtils.isEmpty(err)) {
            ToastUtils.show(err);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // The picker returns its paths under "select_result". The second argument
                    // selects image handling (0) or video handling (1).
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    handleSelectResult(paths, 0);
                    break;
                case REQUEST_PICK_VIDEO:
                    ArrayList<String> pathVideo = data.getStringArrayListExtra("select_result");
                    handleSelectResult(pathVideo, 1);
                    break;
            }
        }
    }

    private void handleSelectResult(ArrayList<String> paths, int uploadType) {
        com.orhanobut.logger.Logger.e("==paths===" + JSON.toJSONString(paths));
        // A null or empty result returns before any state or view changes.
        if (paths == null || paths.isEmpty()) return;
        // files and progressListeners are parallel arrays, and listener i reports into grid cell
        // i.
        File files[] = new File[paths.size()];
        ProgressListener[] progressListeners = new ProgressListener[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            files[i] = new File(paths.get(i));
            progressListeners[i] = new ProgressListener(i);
            if (uploadType == 0) {
                //路径
                String path = files[i].getPath();
                //压缩后的图片
                Bitmap bitMap = BitmapUtils.scale(BitmapUtils.decodeFile(path),
                        640.0F, 960.0F);
                // Each image is decoded, scaled to fit 640 by 960 and saved as a new file. If the
                // returned path is empty, the original file is uploaded instead.
                String outpath = BitmapFileUtils.saveBitmap(getActivity(), bitMap);
                if( !outpath.equals("")) {
                    files[i] = new File(outpath);
                } else {
                    files[i] = new File(path);
                }
            }
        }

        switch (uploadType) {
                case 0:
                    // The grid shows the original paths while the scaled copies are uploaded.
                    // selectedPaths is replaced as a whole because the picker returns the full
                    // selection, including preselected items.
                    imageAdapter.setData(paths, "sell", false);
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);
                    imageThumbnailLayout.setVisibility(View.VISIBLE);
                    // The upload types here differ from the EventUploadResult.type values read in
                    // onEvent (0 and 1).
                    uploadService.checkSessionThenUpload(UploadDataService.TYPE_UPLOAD_FIRST, files, progressListeners, true);
                    break;
                case 1:
                    // 10485760 bytes is 10 MB. A 12 MB video goes through compressVideo first; a 5
                    // MB video is shown and uploaded as it is.
                    if (files[0].length() > 10485760L) {
                        /**
                         * 如果视频大于10M，则压缩视频
                         */
                        compressVideo(paths, 0, progressListeners);
                    } else {
                        showVideoThumbnail(paths.get(0), files[0], progressListeners);
                    }
                    break;
            }
    }

    /**
     * Shows a 90dp square thumbnail, then uploads the one file as TYPE_UPLOAD_SECOND.
     * OPTIONS_RECYCLE_INPUT recycles the full-size frame once it is cropped.
     */
    private void showVideoThumbnail(String pathVideo, File file, OnUploadListener[] progressListeners) {
        videoThumbnailLayout.setVisibility(View.VISIBLE);
        Bitmap bit = ThumbnailUtils.createVideoThumbnail(pathVideo, MediaStore.Images.Thumbnails.MINI_KIND);
        bit = ThumbnailUtils.extractThumbnail(bit, (int) AppUtils.dpToPx(90.0F),
                (int) AppUtils.dpToPx(90.0F), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        processImageView.setImageBitmap(bit);
        DialogUtils.setFormattedText(videoSizeText, R.string.txt_video_size, FileUtil.formatSize(file.length()));
        // The caller's listener is replaced with index -1, so upload progress goes to the video
        // ProcessImageView rather than to a grid cell.
        progressListeners[0] = new ProgressListener(-1);
        File[] newFiles = {file};
        uploadService.checkSessionThenUpload(UploadDataService.TYPE_UPLOAD_SECOND, newFiles, progressListeners, true);
    }

    public void compressVideo(ArrayList<String> paths, int i, OnUploadListener[] progressListeners) {
        // Shows or reuses the loading dialog keyed by requestTag; the callback later closes it by
        // the same key.
        final LoadingDialog dialog = ((BaseActivity) getActivity()).getOrShowLoadingDialog(requestTag);
        // The output name is compress_ plus a timestamp under the app's movies directory, so
        // repeated compressions write to separate files.
        String compressedVideoPath = VideoRecorderUtils.getStorageDir(getActivity(), Environment.DIRECTORY_MOVIES)
                + File.separator
                + "compress_"
                + VideoRecorderUtils.getTimeStamp()
                + ".mp4";
        VideoCompressor.compress(paths.get(i), compressedVideoPath,  new VideoCompressor.CompressCallback() {
            @Override
            public void onCompressFinished(boolean success, String path) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    // The screen is gone: there is no dialog to close and no thumbnail to show.
                    return;
                }
                activity.dismissLoadingDialog(requestTag);
                // On failure only the dialog is closed and nothing is uploaded. On success the
                // compressed file is shown and uploaded.
                if (success) {
                    Log.d(className, "Compression successfully!");
                    Log.d(className, "FileSize:" + new File(path).length());
                    showVideoThumbnail(path, new File(path), progressListeners);
                }
            }
        }, new VideoCompressor.CompressProgressListener() {
            @Override
            public void onProgress(int percent) {
                Log.d(className, "progress:" + percent);
                // Shows the compression percentage in the loading dialog.
                dialog.setProgressText("压缩：" + percent + "%");
            }
        });
    }

    public void onEvent(EventUploadResult result) {
        if (result != null) {
             com.orhanobut.logger.Logger.e(result.type + "===result===" + result.result);
            // Type 0 stores the result as the photo URL and type 1 as the video URL; any other
            // type is ignored.
            switch (result.type) {
                case 0:
                    photoUrl = StringUtils.valueOf((Object) result.result);
                    break;
                case 1:
                    videoUrl = StringUtils.valueOf((Object) result.result);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Feed types arrive by event and are handed to onFeedTypesReceived.
     */
    public void onEvent(EventFeedType result) {
        if (result != null) {
            com.orhanobut.logger.Logger.d(result.feedTypes);
            onFeedTypesReceived(result.feedTypes);
        }
    }

    /**
     * Does nothing here; a subclass can override it to use the list.
     */
    protected void onFeedTypesReceived(List<FeedType> feedTypes) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onRemovePhoto(int position) {
        // A position with no path is ignored. Otherwise the path is removed from selectedPaths and
        // the grid is rebuilt from it, with the third setData argument true here and false after a
        // pick.
        if (imageAdapter.getPath(position) != null) {
            String path = imageAdapter.getPath(position);
            selectedPaths.remove(path);
            imageAdapter.setData(selectedPaths, "sell", true);
            // The image row is hidden once the last image is removed.
            if (selectedPaths == null || selectedPaths.size() <= 0) {
                imageThumbnailLayout.setVisibility(View.GONE);
            } else {
                imageThumbnailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Hides only the video row.
                videoThumbnailLayout.setVisibility(View.GONE);
        }
    }

    @UiThread
    void updateProgress(View progressImageView, int value) {
        if (progressImageView instanceof ProcessImageView) {
            ProcessImageView pi = (ProcessImageView) progressImageView;
            pi.setProgress(value);
        }
    }
    /**
     * Upload listener bound to one thumbnail. Only progress is acted on; the other callbacks do
     * nothing.
     */
    public class ProgressListener implements OnUploadListener {
        private int index;
        public ProgressListener(int index) {
            this.index = index;
        }

        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
        }

        @Override
        public void onProgress(int what, int progress) {
            // index -1 is the video thumbnail, otherwise the image at that grid position
            View v = null;
            if (index == -1) {
                v = processImageView;
            } else {
                // findViewByPosition returns null for a cell that is not laid out, which leaves v
                // null so the update is skipped.
                View cell = layoutManager.findViewByPosition(index);
                if (cell != null) {
                    v = cell.findViewById(R.id.processIv);
                }
            }
            updateProgress(v, progress);
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {
        }
    }

    public void pickWithPermission(int requestCode) {
        // Only CAMERA is checked, for both image and video picks. When it is missing, the request
        // reuses requestCode so onPermissionsGranted can reopen the right picker.
        if (EasyPermissions.hasPermissions(getActivity(),
                new String[]{Manifest.permission.CAMERA})) {
            startPicker(requestCode);
        } else {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.str_request_camera_message), requestCode, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this with the requestCode passed in by pickWithPermission.
        startPicker(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The positive button opens this app's settings page; the negative button has no listener
        // and just closes the dialog.
        DialogUtils.createConfirmDialog(getActivity(), "没有权限, 你需要去设置中开启相机权限.", "去设置",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openAppSettings(getActivity(), getActivity().getPackageName());
                    }
                }, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Returns false for every permission, replacing the Fragment's own answer.
        return false;
    }
}
