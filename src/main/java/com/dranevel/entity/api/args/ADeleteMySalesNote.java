/*
 * Holds the id, status and type of one of the user's own supply or demand notes for a delete
 * request. It can be built with the three-argument constructor or filled through setters after the
 * empty one.
 */
package com.dranevel.entity.api.args;

/**
 * 删除我的供求信息参数
 */
public class ADeleteMySalesNote {

    /**
     * Boxed, so it stays null until set, while status defaults to 0.
     */
    private Integer id;
    private int status;
    private String type;

    public ADeleteMySalesNote() {
    }

    /**
     * @param id     供求信息ID
     * @param status 状态
     * @param type   "buy" 或 "sell"
     */
    public ADeleteMySalesNote(Integer id, int status, String type) {
        this.id = id;
        this.status = status;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
