/*
 * Holds one review of a posting as a plain bean. It has the same seven properties as the review
 * entry nested in the merchant review page, each stored and returned as given.
 */
package com.dranevel.entity.spot;

/**
 * 一条供求信息评价。type 为被评价信息的类型（"sell" 或 "buy"），noteID 为被评价的供求信息。
 */
public class EvaluatesBean {

    /**
     * Boxed, so it reads null when never set, while score is an int that reads 0.
     */
    private Integer noteID;
    private String type;
    // 评价人
    private String name;
    // 星级
    private int score;
    /**
     * Free text, which can be null.
     */
    private String comment;
    // 标签，逗号分隔
    private String labels;
    /**
     * Kept as text, so any date parsing is done by callers.
     */
    private String datetime;

    public Integer getNoteID() {
        return noteID;
    }

    public void setNoteID(Integer noteID) {
        this.noteID = noteID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
