/*
 * Plain data holder for one mill row; its index tag and pinyin come from ManuSectionItem, and its
 * sort text is its name.
 */
package com.dranevel.ui.manufacturer.bean;

/**
 * A mill in the A-Z list: its name, logo and the ids that open its detail.
 */
public class ManuFactoryItem extends ManuSectionItem {

    private String name;
    private String logo;
    private Integer corpId;
    private Integer productId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getCorpId() {
        return corpId;
    }

    public void setCorpId(Integer corpId) {
        this.corpId = corpId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     * Sorting uses the mill's name, converted to pinyin because this class keeps the default
     * isNeedToPinyin of true.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
