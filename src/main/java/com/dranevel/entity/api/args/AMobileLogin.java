/*
 * Holds login credentials plus device and client details, filled through setters. There is no
 * validation: every String is null and versionID is 0 until set.
 */
package com.dranevel.entity.api.args;

/**
 * 登录参数
 */
public class AMobileLogin {

    private String username;
    /**
     * Kept exactly as passed in; this class does no hashing or encoding.
     */
    private String password;
    /**
     * deviceID and uuid are separate fields and are never derived from each other here.
     */
    private String deviceID;
    private String clientType;
    private String clientInfo;
    private String uuid;
    /**
     * The version is kept both as text and as the number in versionID; the two are not linked, so
     * callers set each one.
     */
    private String version;
    private int versionID;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }
}
