/*
 * Holds a navigation entry's name, icon and parameters, each stored and returned as given.
 */
package com.dranevel.entity.db;

/**
 * 首页导航入口：名称、图标和打开时带的参数（原样转成 JSON 交给 HistoryRecorder）。
 */
public class NavigationNew {

    private String name;
    private String image;
    /**
     * Typed as Object, so it can hold any parsed structure; its shape is fixed only by whoever
     * fills it and reads it.
     */
    private Object parameters;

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

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
