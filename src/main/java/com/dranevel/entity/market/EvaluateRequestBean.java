/*
 * Holds a merchant id and a page number as two ints, so both read 0 when never set.
 */
package com.dranevel.entity.market;

/**
 * 查询商家评价参数：企业ID和页码。
 */
public class EvaluateRequestBean {

    private int corpID;
    private int page;

    public int getCorpID() {
        return corpID;
    }

    public void setCorpID(int corpID) {
        this.corpID = corpID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
