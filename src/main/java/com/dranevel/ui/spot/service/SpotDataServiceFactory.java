package com.dranevel.ui.spot.service;

import android.content.Context;

import com.dranevel.entity.api.returned.ALivcData;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Generated-form bean factory of SpotDataService. Each call makes a new instance for the context,
 * which must be a BaseActivity; loginIm is handed to the UI thread as its @UiThread asks.
 */
public final class SpotDataServiceFactory extends SpotDataService {

    private SpotDataServiceFactory(Context context) {
        super(context);
    }

    public static SpotDataServiceFactory getInstance(Context context) {
        return new SpotDataServiceFactory(context);
    }

    @Override
    public void loginIm(final ALivcData params) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SpotDataServiceFactory.super.loginIm(params);
            }
        }, 0L);
    }
}
