/* Stand-in for the Baidu location SDK (not rebuilt here: it locates through the vendor's location service): the options LocationClient reads, under the short setter names callers use: a(LocationMode) mode, a(String) coordinate type, a(int) scan span in ms (under 1000: one fix per start), a(boolean) need address; c/d/e/f/g/i/j(boolean) are recorded flags (location notify, device direction, location describe, altitude, POI list, ignore cache exception, ignore kill process) that ask for data this stand-in has not. */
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
    public void a(LocationMode mode) {
        this.locationMode = mode;
    }

    /** Coordinate type asked for. */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; under 1000 means one fix per start. */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether to resolve the address. */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void c(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void d(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void e(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void f(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void g(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void i(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void j(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
