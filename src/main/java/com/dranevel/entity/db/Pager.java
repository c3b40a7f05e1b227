/*
 * Holds paging figures as three ints, so each reads 0 when never set.
 */
package com.dranevel.entity.db;

/**
 * 分页信息：当前页、每页条数和总条数。
 */
public class Pager {

    /**
     * There are no range checks, so a page of 0 or a negative total is stored as given.
     */
    private int page;
    private int pageSize;
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
