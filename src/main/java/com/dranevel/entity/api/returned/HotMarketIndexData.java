/*
 * Groups a market record, its SalesNote list and a Corp holder whose list of MarketSelectList
 * entries comes with a Pager, all stored by plain getters and setters.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.Market;
import com.dranevel.entity.db.Pager;
import com.dranevel.entity.market.MarketSelectList;

import java.util.List;

public class HotMarketIndexData {

    private Market market;
    private List<SalesNote> sales;
    private HotMarketIndexData.Corp corp;

    /**
     * A non-static inner class, so each Corp is tied to an enclosing HotMarketIndexData, and
     * outside code creates one with outer.new Corp().
     */
    public class Corp {
        private List<MarketSelectList> list;
        private Pager pager;

        public List<MarketSelectList> getList() {
            return list;
        }

        public void setList(List<MarketSelectList> list) {
            this.list = list;
        }

        public Pager getPager() {
            return pager;
        }

        public void setPager(Pager pager) {
            this.pager = pager;
        }
    }

    public Market getMarket() {
        return market;
    }

    public void setMarket(Market market) {
        this.market = market;
    }

    public List<SalesNote> getSales() {
        return sales;
    }

    public void setSales(List<SalesNote> sales) {
        this.sales = sales;
    }

    public Corp getCorp() {
        return corp;
    }

    public void setCorp(Corp corp) {
        this.corp = corp;
    }
}
