/* Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker, not served by a registry): opens the system's picker for images (or videos), offering the camera too if asked, copies what was picked into the app's cache and answers RESULT_OK with those file paths in the "select_result" extra; a cancelled pick answers RESULT_CANCELED. */
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system's content picker for images or videos (filtered by the ImageConfig MIME types,
 * multi-select only in SelectModel.MULTI mode, offered alongside the camera when show_camera is
 * set), and does not reopen it after recreation. onActivityResult then copies each pick into
 * cache/photopicker (file: URIs keep their own path), puts any earlier default_result paths first
 * in MULTI mode, and drops duplicates. It trims the list from the end to max_select_count (default
 * 9, or 1 for video or single mode), so 7 earlier plus 4 new paths keeps 9. If nothing was copied,
 * the answer is RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_VIDEO = "pick_video";
    public static final String EXTRA_MAX_TOTAL = "max_select_count";
    public static final String EXTRA_SELECTED = "default_result";
    public static final String EXTRA_IMAGE_CONFIG = "image_config";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system picker is already open from before the recreation.
            return;
        }
        Intent options = getIntent();
        boolean video = options.getBooleanExtra(EXTRA_VIDEO, false);
        boolean multi = options.getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.MULTI;
        ImageConfig config = (ImageConfig) options.getSerializableExtra(EXTRA_IMAGE_CONFIG);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(video ? "video/*" : "image/*");
        if (!video && config != null && config.mimeType != null && config.mimeType.length > 0) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, config.mimeType);
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        Intent request = pick;
        if (options.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            request = Intent.createChooser(pick, null);
            Intent camera = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(request, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> picked = resultCode == RESULT_OK && data != null ? copyPicked(data) : new ArrayList<String>();
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent options = getIntent();
        ArrayList<String> result = new ArrayList<String>();
        if (options.getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.MULTI) {
            ArrayList<String> before = options.getStringArrayListExtra(EXTRA_SELECTED);
            if (before != null) {
                result.addAll(before);
            }
        }
        for (String path : picked) {
            if (!result.contains(path)) {
                result.add(path);
            }
        }
        int max = options.getBooleanExtra(EXTRA_VIDEO, false) || options.getSerializableExtra(EXTRA_SELECT_MODE) != SelectModel.MULTI
                ? 1 : options.getIntExtra(EXTRA_MAX_TOTAL, 9);
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    /** Copies each picked item (or the camera's picture) into the cache and gives their paths. */
    private ArrayList<String> copyPicked(Intent data) {
        ArrayList<String> paths = new ArrayList<String>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addCopy(clip.getItemAt(i).getUri(), paths);
            }
        } else if (data.getData() != null) {
            addCopy(data.getData(), paths);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // A camera without an output file hands back the picture itself.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = newCacheFile(".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    private void addCopy(Uri uri, ArrayList<String> paths) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        String type = getContentResolver().getType(uri);
        String suffix = type != null && type.startsWith("video/") ? ".mp4" : ".jpg";
        File file = newCacheFile(suffix);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File newCacheFile(String suffix) {
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        return new File(dir, "pick_" + System.nanoTime() + suffix);
    }
}
