package com.dranevel.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;

public class LocationService {

    /**
     * 定位SDK的核心类
     */
    private LocationClient locationClient = null;

    /**
     * 定位SDK的定位参数设置
     */
    private LocationClientOption defaultOption, currentOption;

    private  Object lock = new Object();

    public LocationService(Context context) {

        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    public boolean setOption(LocationClientOption option) {
        if (option != null) {
            // 更新OPTION设置
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
        }
        return option != null;
    }

    public LocationClientOption getOption() {
        return currentOption;
    }

    public LocationClientOption createDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.a(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            defaultOption.a("bd09ll");// 返回的定位结果是百度经纬度
            defaultOption.a(0);
            defaultOption.a(false);
            defaultOption.e(false);
            defaultOption.d(false);
            defaultOption.c(false);
            defaultOption.j(false);
            defaultOption.e(false);
            defaultOption.g(false);
            defaultOption.i(false);
            defaultOption.f(false);
        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start(); // 启动定位
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop(); // 停止定位
            }
        }
    }

    public boolean isStarted() {
        return locationClient.isStarted();
    }
}
