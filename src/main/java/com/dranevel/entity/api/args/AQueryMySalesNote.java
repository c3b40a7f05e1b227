/*
 * Holds the page, buy or sell type, and status filter for listing the user's own notes.
 */
package com.dranevel.entity.api.args;

/**
 * 查询我的供求信息参数，type 为 "buy" 或 "sell"
 */
public class AQueryMySalesNote {

    private int page;
    private String type;
    /**
     * A primitive int, so an unset filter reads as 0 rather than null.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
