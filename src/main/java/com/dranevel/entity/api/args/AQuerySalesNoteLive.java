/*
 * Holds the page, status and type for one page of the live list.
 */
package com.dranevel.entity.api.args;

/**
 * 查询直播（及我的评价）列表参数
 */
public class AQuerySalesNoteLive {

    private int page;
    /**
     * Status is text here, whereas the own-notes query keeps it as an int.
     */
    private String status;
    private String type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
