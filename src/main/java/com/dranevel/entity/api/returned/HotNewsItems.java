/*
 * Holds one scrolling headline's title.
 */
package com.dranevel.entity.api.returned;

/**
 * 首页滚动热点的一条标题。
 */
public class HotNewsItems {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
