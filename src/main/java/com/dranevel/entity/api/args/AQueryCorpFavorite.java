/*
 * Holds the page number and favourite type for fetching one page of saved items. Page is a
 * primitive, so it is 0 unless set.
 */
package com.dranevel.entity.api.args;

/**
 * 查询我的收藏参数，favoriteType 为 "buy" 或 "sell"
 */
public class AQueryCorpFavorite {

    private int page;
    private String favoriteType;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }
}
