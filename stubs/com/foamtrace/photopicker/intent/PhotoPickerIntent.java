/* Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker, not served by a registry): the Intent that opens PhotoPickerActivity with the picking options; the activity answers with the file paths in the "select_result" extra. */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    /** Whether taking a new picture (or video) with the camera is offered beside picking (the library spells it so). */
    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** Whether videos are picked instead of images. */
    public void setPickVideo(boolean video) {
        putExtra(PhotoPickerActivity.EXTRA_VIDEO, video);
    }

    /** How many items the result may hold at most, the ones already selected included. */
    public void setMaxTotal(int maxTotal) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, maxTotal);
    }

    /** The items already selected; with several allowed, new picks are added to them. */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, paths);
    }

    public void setImageConfig(ImageConfig config) {
        putExtra(PhotoPickerActivity.EXTRA_IMAGE_CONFIG, config);
    }
}
