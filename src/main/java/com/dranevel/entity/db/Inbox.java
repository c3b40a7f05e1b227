package com.dranevel.entity.db;

import java.io.Serializable;

/**
 * 一条消息/链接：推送通知存入本地数据库（Cupboard 表），也用作广告位和跳转入口。name 为目标名称，
 * parameters 为目标参数（JSON 文本），image 为广告图片地址。Passed as a Serializable extra.
 */
public class Inbox implements Serializable {

    /**
     * Cupboard row id; null until the row is stored.
     */
    public Long _id;
    public String name;
    public String parameters;
    public String content;
    public String image;
    // 收到日期，yyyy-MM-dd
    public String date;
    public boolean isRead;

    public Inbox() {
    }

    /**
     * An entry that only shows an image, e.g. a bundled placeholder "res:///..." before the ads
     * arrive.
     */
    public Inbox(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
