/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): the options LocationClient reads. setLocationMode, setCoorType, setScanSpan (under 1000 ms: one fix per start) and setIsNeedAddress are used; the other setters record flags (location notify, device direction, location describe, altitude, POI list, ignore cache exception, ignore kill process) that ask for data this stand-in has not. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean locationNotify;
    boolean needDeviceDirect;
    boolean needLocationDescribe;
    boolean needAltitude;
    boolean needLocationPoiList;
    boolean ignoreCacheException = true;
    boolean ignoreKillProcess = true;

    /** Location mode. */
    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** Coordinate type asked for. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; under 1000 means one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether to resolve the address. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
