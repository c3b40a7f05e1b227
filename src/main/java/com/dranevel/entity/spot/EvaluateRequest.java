/*
 * Holds review query arguments: the posting id and page as ints, which read 0 when never set, and
 * the name and type as strings, which read null when never set, all stored as given.
 */
package com.dranevel.entity.spot;

/**
 * 查询供求信息评价参数：按标签名称 name 和类型 type 筛选。
 */
public class EvaluateRequest {

    private int noteID;
    private int page;
    private String name;
    private String type;

    public int getNoteID() {
        return noteID;
    }

    public void setNoteID(int noteID) {
        this.noteID = noteID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
