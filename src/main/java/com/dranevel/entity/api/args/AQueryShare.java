/*
 * Holds the shared link, the platform name and the sharer's company id for recording one share.
 */
package com.dranevel.entity.api.args;

/**
 * 分享统计参数：分享的链接、平台名和分享人的企业ID
 */
public class AQueryShare {

    private String url;
    private String type;
    /**
     * Boxed, so it stays null when no sharer id is set.
     */
    private Integer fromCorpID;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getFromCorpID() {
        return fromCorpID;
    }

    public void setFromCorpID(Integer fromCorpID) {
        this.fromCorpID = fromCorpID;
    }
}
