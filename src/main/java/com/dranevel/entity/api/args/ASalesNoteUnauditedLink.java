/*
 * Holds the quote text and the id of the note being quoted.
 */
package com.dranevel.entity.api.args;

/**
 * 报价参数：报价内容和供求信息ID
 */
public class ASalesNoteUnauditedLink {

    private String content;
    /**
     * Boxed, so it stays null until set.
     */
    private Integer noteID;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getNoteID() {
        return noteID;
    }

    public void setNoteID(Integer noteID) {
        this.noteID = noteID;
    }
}
