package com.dranevel.ui.live.service;

import android.content.Context;

import com.dranevel.entity.api.returned.ALivcData;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Generated-form bean factory of LiveDataService. Each call makes a new instance for the context;
 * loginIm (@UiThread) is posted to the main thread.
 */
public final class LiveDataServiceProvider_ extends LiveDataService {

    private LiveDataServiceProvider_(Context context) {
        super(context);
    }

    public static LiveDataServiceProvider_ getInstance_(Context context) {
        return new LiveDataServiceProvider_(context);
    }

    @Override
    public void loginIm(final ALivcData livcData) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LiveDataServiceProvider_.super.loginIm(livcData);
            }

        }, 0);
    }
}
