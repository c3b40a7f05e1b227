package com.dranevel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranevel.app.AppContext;

import java.io.File;
import java.util.UUID;

/**
 * App and device facts (version, device id, screen) and small system actions.
 */
public class AppUtils {

    private static final String KEY_DEVICE_ID = "preference_device_id";

    private AppUtils() {
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName of this app, "" if unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of this app, 0 if unknown. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A stable id for this device: Settings.Secure.ANDROID_ID, or, where the system gives none,
     * a random id made once and kept in the preferences.
     */
    public static String getDeviceId() {
        Context context = AppContext.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceUtils.getString(context, KEY_DEVICE_ID, null);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.valueOf(phone).trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法拨打电话");
        }
    }

    /** Opens the system page of the given app, where its permissions can be granted. */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hands the downloaded apk to the package installer. From Android 7 the file goes out through
     * the FileProvider "&lt;package&gt;.fileprovider" when the manifest declares one.
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // no provider for this file: fall back to the file uri
            }
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Hides the soft keyboard shown for the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /** Hides the soft keyboard of the window the view is in. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContext.getInstance().getResources().getDisplayMetrics());
    }

    /** {height, width} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.heightPixels, metrics.widthPixels};
    }

    public static int getScreenWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Large or extra-large screen. */
    public static boolean isTablet() {
        int size = AppContext.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
