/*
 * Holds the submitted real-name details as two strings, stored and returned as given, with no
 * validation or masking of the ID number.
 */
package com.dranevel.entity.api.returned;

/**
 * 已提交的实名认证信息。
 */
public class RealNameData {

    private String name;
    private String idCardNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
