/*
 * Holds a link's image, its target name and its AQuerySalesNote parameters, each stored and
 * returned as given.
 */
package com.dranevel.entity.db;

import com.dranevel.entity.api.args.AQuerySalesNote;

/**
 * 广告/入口链接：图片、目标名称（如 "shop_list"）和打开目标时的查询参数。
 */
public class TopAD {

    private String name;
    private String image;
    /**
     * Typed as AQuerySalesNote rather than Object, so the parameters always have that one query
     * shape.
     */
    private AQuerySalesNote parameters;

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

    public AQuerySalesNote getParameters() {
        return parameters;
    }

    public void setParameters(AQuerySalesNote parameters) {
        this.parameters = parameters;
    }
}
