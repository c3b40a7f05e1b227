/*
 * Wraps one Baidu LocationClient for each instance. The constructor creates the client with a
 * cached default option, and listeners are added to or removed from it. start and stop act only
 * when the client's started state differs. setOption stops a running client before applying the
 * new option and leaves it stopped, so the caller must call start again.
 */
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
            // The client is created here with the default option. getOption still returns null
            // until setOption succeeds.
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is ignored and reported as false.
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
        // A null option changes nothing and returns false.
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
        // Built on the first call and cached, so later calls return the same object. It uses
        // high-accuracy mode and a scan span of 0, with every extra (address, description, POI
        // list, altitude, direction) turned off.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            defaultOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(false);
            defaultOption.setIsNeedLocationDescribe(false);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(false);
            defaultOption.setIsNeedLocationDescribe(false);
            defaultOption.setIsNeedLocationPoiList(false);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    public void start() {
        // The lock and the isStarted check make repeated start or stop calls do nothing.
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
