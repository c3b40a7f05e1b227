/*
 * Bundles one shop's Market record with two separate SalesNote lists, sell and sales, and a
 * SalesNoteLive list; the accessors store and return references as given.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.Market;

import java.util.List;

public class MarketShopHomeDetailData {

    /**
     * Named corp but typed Market; getCorp and setCorp use that type.
     */
    private Market corp;
    private List<SalesNote> sell;
    private List<SalesNote> sales;
    private List<SalesNoteLive> live;

    public List<SalesNote> getSell() {
        return sell;
    }

    public void setSell(List<SalesNote> sell) {
        this.sell = sell;
    }

    public Market getCorp() {
        return corp;
    }

    public void setCorp(Market corp) {
        this.corp = corp;
    }

    public List<SalesNoteLive> getLive() {
        return live;
    }

    public void setLive(List<SalesNoteLive> live) {
        this.live = live;
    }

    public List<SalesNote> getSales() {
        return sales;
    }

    public void setSales(List<SalesNote> sales) {
        this.sales = sales;
    }
}
