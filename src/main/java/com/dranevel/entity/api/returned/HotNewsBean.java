/*
 * Holds one hot-news row: title, time and detail link.
 */
package com.dranevel.entity.api.returned;

/**
 * 热点新闻列表的一行：标题、发布时间和详情链接。
 */
public class HotNewsBean {

    private String title;
    /**
     * Kept as text and not parsed, so its format is whatever was set.
     */
    private String datetime;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
