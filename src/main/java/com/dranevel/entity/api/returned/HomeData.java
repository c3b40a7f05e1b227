/*
 * Holds the home-screen payload as separate fields, each with its own getter and setter that store
 * and return the given reference unchanged. No method reads another field or checks a value, so a
 * field stays null until its setter is called, and an empty list is kept as empty. SalesNote,
 * SalesNoteLive, HotNewsItems and the two Bean types come from this same package, since they are
 * not imported.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.HotMarket;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.NavigationNew;

import java.util.List;

public class HomeData {

    // 启动广告
    private Inbox indexStartAD;
    // 电话
    private String indexContactTel;
    // 热词
    private List<String> indexHotKey;
    // 返回热点新闻
    private List<List<HotNewsItems>> indexHotNews;
    // 返回供应商
    private List<IndexShopCorpBoxBean> indexShopCorpBox;
    // 顶部和底部广告
    private List<Inbox> indexTopAD;
    /**
     * Kept apart from indexTopAD although both hold Inbox lists, so each has its own accessor
     * pair.
     */
    private List<Inbox> indexBottomAD;
    // 返回行情报价
    private List<HotMarket> indexHotMarket;
    // 返回导航
    private List<NavigationNew> indexNavigation;
    /**
     * Same element type as indexNavigation but a separate list; setting one leaves the other
     * untouched.
     */
    private List<NavigationNew> indexNavigationNew;

    // 返回spotLiveNew
    private List<SalesNoteLive> indexSalesNoteLive;
    /**
     * Separate from indexSalesNoteLive; the two lists are never merged here.
     */
    private List<SalesNoteLive> indexSalesNoteLiveNew;
    // 返回spotNew
    private List<SalesNote> indexSalesNoteNew;
    /**
     * This and the following lists share the SalesNote type; only the field an entry sits in marks
     * it as new, buy, sell or recommended.
     */
    private List<SalesNote> indexSalesNoteNewBuy;
    private List<SalesNote> indexSalesNoteNewSell;
    private List<SalesNote> indexSalesNoteRecommendBuy;
    private List<SalesNote> indexSalesNoteRecommendSell;
    /**
     * A single object, unlike the sales-note fields around it, which are all lists.
     */
    private IndexSalesNoteSpreadBoxBean indexSalesNoteSpreadBox;

    /**
     * Plain strings rather than SalesNote objects.
     */
    private List<String> indexSalesNoteDynamic;
    /**
     * Another SalesNote list, independent of the new and recommended ones.
     */
    private List<SalesNote> indexSalesNoteBail;
    // 返回广告
    private List<Inbox> indexCenterAD;


    public List<Inbox> getIndexBottomAD() {
        return indexBottomAD;
    }

    public void setIndexBottomAD(List<Inbox> indexBottomAD) {
        this.indexBottomAD = indexBottomAD;
    }

    public List<IndexShopCorpBoxBean> getIndexShopCorpBox() {
        return indexShopCorpBox;
    }

    public void setIndexShopCorpBox(List<IndexShopCorpBoxBean> indexShopCorpBox) {
        this.indexShopCorpBox = indexShopCorpBox;
    }

    /**
     * Returns the nested list as stored: an outer list of inner HotNewsItems lists, and either
     * level may be null or empty.
     */
    public List<List<HotNewsItems>> getIndexHotNews() {
        return indexHotNews;
    }

    public void setIndexHotNews(List<List<HotNewsItems>> indexHotNews) {
        this.indexHotNews = indexHotNews;
    }

    public IndexSalesNoteSpreadBoxBean getIndexSalesNoteSpreadBox() {
        return indexSalesNoteSpreadBox;
    }

    public void setIndexSalesNoteSpreadBox(IndexSalesNoteSpreadBoxBean indexSalesNoteSpreadBox) {
        this.indexSalesNoteSpreadBox = indexSalesNoteSpreadBox;
    }

    public List<SalesNote> getIndexSalesNoteNewBuy() {
        return indexSalesNoteNewBuy;
    }

    public void setIndexSalesNoteNewBuy(List<SalesNote> indexSalesNoteNewBuy) {
        this.indexSalesNoteNewBuy = indexSalesNoteNewBuy;
    }

    public List<SalesNote> getIndexSalesNoteNewSell() {
        return indexSalesNoteNewSell;
    }

    public void setIndexSalesNoteNewSell(List<SalesNote> indexSalesNoteNewSell) {
        this.indexSalesNoteNewSell = indexSalesNoteNewSell;
    }

    public List<SalesNote> getIndexSalesNoteRecommendBuy() {
        return indexSalesNoteRecommendBuy;
    }

    public void setIndexSalesNoteRecommendBuy(List<SalesNote> indexSalesNoteRecommendBuy) {
        this.indexSalesNoteRecommendBuy = indexSalesNoteRecommendBuy;
    }

    public List<SalesNote> getIndexSalesNoteRecommendSell() {
        return indexSalesNoteRecommendSell;
    }

    public void setIndexSalesNoteRecommendSell(List<SalesNote> indexSalesNoteRecommendSell) {
        this.indexSalesNoteRecommendSell = indexSalesNoteRecommendSell;
    }

    public List<NavigationNew> getIndexNavigation() {
        return indexNavigation;
    }

    public void setIndexNavigation(List<NavigationNew> indexNavigation) {
        this.indexNavigation = indexNavigation;
    }

    public List<SalesNoteLive> getIndexSalesNoteLiveNew() {
        return indexSalesNoteLiveNew;
    }

    public void setIndexSalesNoteLiveNew(List<SalesNoteLive> indexSalesNoteLiveNew) {
        this.indexSalesNoteLiveNew = indexSalesNoteLiveNew;
    }

    /**
     * A single Inbox, not a list like the other ad fields; null until set.
     */
    public Inbox getIndexStartAD() {
        return indexStartAD;
    }

    public void setIndexStartAD(Inbox indexStartAD) {
        this.indexStartAD = indexStartAD;
    }

    public String getIndexContactTel() {
        return indexContactTel;
    }

    public void setIndexContactTel(String indexContactTel) {
        this.indexContactTel = indexContactTel;
    }

    public List<String> getIndexHotKey() {
        return indexHotKey;
    }

    public void setIndexHotKey(List<String> indexHotKey) {
        this.indexHotKey = indexHotKey;
    }

    public List<Inbox> getIndexTopAD() {
        return indexTopAD;
    }

    public void setIndexTopAD(List<Inbox> indexTopAD) {
        this.indexTopAD = indexTopAD;
    }

    public List<Inbox> getIndexCenterAD() {
        return indexCenterAD;
    }

    public void setIndexCenterAD(List<Inbox> indexCenterAD) {
        this.indexCenterAD = indexCenterAD;
    }

    public List<SalesNoteLive> getIndexSalesNoteLive() {
        return indexSalesNoteLive;
    }

    public void setIndexSalesNoteLive(List<SalesNoteLive> indexSalesNoteLive) {
        this.indexSalesNoteLive = indexSalesNoteLive;
    }

    public List<SalesNote> getIndexSalesNoteNew() {
        return indexSalesNoteNew;
    }

    public void setIndexSalesNoteNew(List<SalesNote> indexSalesNoteNew) {
        this.indexSalesNoteNew = indexSalesNoteNew;
    }


    /**
     * Returns the same list reference that setIndexSalesNoteDynamic received, without copying.
     */
    public List<String> getIndexSalesNoteDynamic() {
        return indexSalesNoteDynamic;
    }

    public void setIndexSalesNoteDynamic(List<String> indexSalesNoteDynamic) {
        this.indexSalesNoteDynamic = indexSalesNoteDynamic;
    }


    public List<SalesNote> getIndexSalesNoteBail() {
        return indexSalesNoteBail;
    }

    public void setIndexSalesNoteBail(List<SalesNote> indexSalesNoteBail) {
        this.indexSalesNoteBail = indexSalesNoteBail;
    }

    public List<NavigationNew> getIndexNavigationNew() {
        return indexNavigationNew;
    }

    public void setIndexNavigationNew(List<NavigationNew> indexNavigationNew) {
        this.indexNavigationNew = indexNavigationNew;
    }


    /**
     * Like the other accessors, this pair neither validates nor copies.
     */
    public List<HotMarket> getIndexHotMarket() {
        return indexHotMarket;
    }

    public void setIndexHotMarket(List<HotMarket> indexHotMarket) {
        this.indexHotMarket = indexHotMarket;
    }
}
