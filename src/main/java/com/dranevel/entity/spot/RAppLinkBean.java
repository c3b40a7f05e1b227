/*
 * Holds a target name, prompt text and parameters, each stored and returned as given.
 */
package com.dranevel.entity.spot;

/**
 * 服务器要求跳转时附带的链接：目标名称、提示文字和目标参数（JSON）。
 */
public class RAppLinkBean {

    private String name;
    private String text;
    /**
     * Typed as Object, so it holds whatever structure was parsed; readers must check its type
     * before using it.
     */
    private Object parameters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
