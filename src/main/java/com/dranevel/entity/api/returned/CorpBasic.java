/*
 * Reply shape for a company's free business card. It holds contact and company names, address,
 * business mode, photo, main materials, sales introduction, review tips and verification type.
 * Every field is a String, so codes and labels arrive unconverted, and there are only getters and
 * setters.
 */
package com.dranevel.entity.api.returned;

/**
 * 企业免费名片。verifyType 为认证类型（如 "idCard"），tips 为审核提示。
 */
public class CorpBasic {

    private String name;
    private String corpName;
    private String address;
    private String businessMode;
    /**
     * A single String for the photo.
     */
    private String corpPhoto;
    // 主营材料
    private String material;
    // 主营介绍
    private String sale;
    /**
     * Kept as plain text for display.
     */
    private String tips;
    /**
     * Held as text, so any comparison with a value such as "idCard" must match exactly.
     */
    private String verifyType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessMode() {
        return businessMode;
    }

    public void setBusinessMode(String businessMode) {
        this.businessMode = businessMode;
    }

    public String getCorpPhoto() {
        return corpPhoto;
    }

    public void setCorpPhoto(String corpPhoto) {
        this.corpPhoto = corpPhoto;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
