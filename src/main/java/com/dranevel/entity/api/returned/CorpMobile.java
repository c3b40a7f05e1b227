/*
 * Holds the company id, name and messaging signature returned by login.
 */
package com.dranevel.entity.api.returned;

/**
 * 登录返回：企业ID、名称和即时通讯签名。
 */
public class CorpMobile {

    /**
     * Boxed, so it stays null until set.
     */
    private Integer corpID;
    private String name;
    /**
     * Kept as an opaque String; nothing here reads or checks it.
     */
    private String tlsSignature;

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTlsSignature() {
        return tlsSignature;
    }

    public void setTlsSignature(String tlsSignature) {
        this.tlsSignature = tlsSignature;
    }
}
