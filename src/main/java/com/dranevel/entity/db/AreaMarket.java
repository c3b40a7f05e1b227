/*
 * Pairs a market's name and image with the TopAD link to open, each stored and returned as given.
 */
package com.dranevel.entity.db;

/**
 * 商圈首页的地区市场：名称、图片和点击打开的链接。
 */
public class AreaMarket {

    private String name;
    private String image;
    /**
     * The link carries both the target name and its query parameters.
     */
    private TopAD link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public TopAD getLink() {
        return link;
    }

    public void setLink(TopAD link) {
        this.link = link;
    }
}
