/*
 * Holds one link between a sales note and a corp: quote fields, a trade record and a type, each
 * reached through a plain getter and setter with no checks or conversion. Values that need
 * arithmetic, such as price or tradePrice, are kept as String, while the IDs and tradeAmount are
 * boxed Integer that stay null until set.
 */
package com.dranevel.entity.api.returned;

public class SalesNoteCorpLink {

    /**
     * note : [{"name":"12%","sms":"脆陶粉","price":"1000","priceRemark":"含税"}]
     */

    private String note;
    /**
     * id : 1
     * noteID : 1
     * corpID : 1
     * price : 1000
     * priceRemark : 含税
     * datetime :
     * tradeStatus :
     * tradeUnitPrice :
     * tradeAmount :
     * tradePrice :
     * tradeDatetime :
     * tradeUserID :
     * tradeSaleComment :
     * tradeBuyComment :
     * tradeSaleScore :
     * tradeBuyScore :
     * type : 1
     */

    private Integer id;
    /**
     * Boxed, so reading it into an int while it is unset throws NullPointerException.
     */
    private Integer noteID;
    private Integer corpID;
    /**
     * name, sms, price and priceRemark repeat, as top-level fields, the keys seen inside the note
     * sample; nothing here fills them from note.
     */
    private String name;
    private String sms;
    /**
     * Kept as text, so comparing prices means parsing first; compared as strings, "1000" sorts
     * before "999".
     */
    private String price;
    private String priceRemark;
    /**
     * Date and time are kept as a String; no format is enforced.
     */
    private String datetime;
    private String tradeStatus;
    private String tradeUnitPrice;
    /**
     * The only trade field typed Integer; the other trade fields are String.
     */
    private Integer tradeAmount;
    private String tradePrice;
    private String tradeDatetime;
    /**
     * A String, unlike the Integer corpID, so the two IDs cannot be compared directly.
     */
    private String tradeUserID;
    private String tradeSaleComment;
    private String tradeBuyComment;
    private String tradeSaleScore;
    private String tradeBuyScore;
    /**
     * Typed String, so the sample value 1 is held as "1".
     */
    private String type;

    /**
     * Returns the raw note text; any structure in it is left to the caller to parse.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNoteID() {
        return noteID;
    }

    public void setNoteID(Integer noteID) {
        this.noteID = noteID;
    }

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeUnitPrice() {
        return tradeUnitPrice;
    }

    public void setTradeUnitPrice(String tradeUnitPrice) {
        this.tradeUnitPrice = tradeUnitPrice;
    }

    /**
     * May return null; auto-unboxing that into an int throws.
     */
    public Integer getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Integer tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTradeDatetime() {
        return tradeDatetime;
    }

    public void setTradeDatetime(String tradeDatetime) {
        this.tradeDatetime = tradeDatetime;
    }

    public String getTradeUserID() {
        return tradeUserID;
    }

    public void setTradeUserID(String tradeUserID) {
        this.tradeUserID = tradeUserID;
    }

    public String getTradeSaleComment() {
        return tradeSaleComment;
    }

    public void setTradeSaleComment(String tradeSaleComment) {
        this.tradeSaleComment = tradeSaleComment;
    }

    public String getTradeBuyComment() {
        return tradeBuyComment;
    }

    public void setTradeBuyComment(String tradeBuyComment) {
        this.tradeBuyComment = tradeBuyComment;
    }

    public String getTradeSaleScore() {
        return tradeSaleScore;
    }

    public void setTradeSaleScore(String tradeSaleScore) {
        this.tradeSaleScore = tradeSaleScore;
    }

    public String getTradeBuyScore() {
        return tradeBuyScore;
    }

    public void setTradeBuyScore(String tradeBuyScore) {
        this.tradeBuyScore = tradeBuyScore;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the type string as given; no set of allowed values is checked.
     */
    public void setType(String type) {
        this.type = type;
    }
}
