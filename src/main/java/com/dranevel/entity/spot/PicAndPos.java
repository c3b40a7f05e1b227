/*
 * Bundles image addresses with the starting index; the constructor checks neither against the
 * other.
 */
package com.dranevel.entity.spot;

import java.io.Serializable;

/**
 * 大图浏览参数：图片地址和打开时显示的位置。
 */
public class PicAndPos implements Serializable {
    public String[] imgUrls;
    public int position;

    public PicAndPos(String[] imgUrls, int position) {
        this.imgUrls = imgUrls;
        this.position = position;
    }
}
