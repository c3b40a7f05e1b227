/*
 * Holds the page number and type for one page of the user's quotes; the type is free text and is
 * not checked.
 */
package com.dranevel.entity.api.args;

/**
 * 查询我的报价参数
 */
public class AQueryMyQuote {

    private int page;
    private String type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
