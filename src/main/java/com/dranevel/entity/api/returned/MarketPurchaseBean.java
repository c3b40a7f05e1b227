/*
 * Holds one page of purchase requests as a list of nested BuyBean entries, each with an id, text,
 * time and first photo.
 */
package com.dranevel.entity.api.returned;

import java.util.List;

/**
 * 商家求购信息一页。
 */
public class MarketPurchaseBean {

    /**
     * The getter returns the stored list itself, so a caller's changes show through this object;
     * it is null until set.
     */
    private List<BuyBean> buy;

    public List<BuyBean> getBuy() {
        return buy;
    }

    public void setBuy(List<BuyBean> buy) {
        this.buy = buy;
    }

    /**
     * 一条求购信息。
     */
    public static class BuyBean {

        /**
         * Boxed, so it stays null until set.
         */
        private Integer id;
        private String note;
        /**
         * Kept as text and not parsed.
         */
        private String datetime;
        private String firstPhoto;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getFirstPhoto() {
            return firstPhoto;
        }

        public void setFirstPhoto(String firstPhoto) {
            this.firstPhoto = firstPhoto;
        }
    }
}
