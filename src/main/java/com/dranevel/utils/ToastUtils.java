package com.dranevel.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dranevel.app.AppContext;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
