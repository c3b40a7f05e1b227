/*
 * One argument shape for several paged lookups keyed by note, company, product or supplier;
 * callers set only the keys their query needs.
 */
package com.dranevel.entity.api.args;

/**
 * 按企业/市场/产品分页查询的参数。Every field is boxed, so values left unset stay null and are
 * left out of the JSON sent to the server.
 */
public class ASalesNoteCorpLink {

    /**
     * Boxed here, unlike the int page of the other query arguments, so an unset page is null
     * rather than 0.
     */
    private Integer page;
    private Integer id;
    private Integer corpID;
    private Integer productID;
    /**
     * Separate from corpID, so a query can carry both a company and a supplier id.
     */
    private Integer supplierCorpID;
    private String type;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getSupplierCorpID() {
        return supplierCorpID;
    }

    public void setSupplierCorpID(Integer supplierCorpID) {
        this.supplierCorpID = supplierCorpID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
