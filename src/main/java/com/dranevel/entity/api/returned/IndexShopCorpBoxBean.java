/*
 * Holds one recommended company's id, name and picture.
 */
package com.dranevel.entity.api.returned;

/**
 * 首页推荐商家的一页：企业ID、名称和图片。
 */
public class IndexShopCorpBoxBean {

    /**
     * Boxed, so it stays null until set.
     */
    private Integer corpID;
    private String corpName;
    private String photo;

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
