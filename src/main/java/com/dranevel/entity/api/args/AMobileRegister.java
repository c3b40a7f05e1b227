/*
 * Registration arguments: the phone number plus the same device and client fields as login. There
 * is no password or numeric version id, and every field is a String that stays null until set.
 */
package com.dranevel.entity.api.args;

/**
 * 注册参数（手机号即 sms）
 */
public class AMobileRegister {

    private String sms;
    private String deviceID;
    private String clientType;
    private String clientInfo;
    private String uuid;
    /**
     * Text only; unlike the login arguments, there is no numeric version id to keep in step.
     */
    private String version;

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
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
}
