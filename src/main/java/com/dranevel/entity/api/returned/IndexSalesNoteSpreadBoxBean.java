/*
 * Holds one home-page promotion slot: a background image, two TopAD links and a list of nested
 * NotesBean entries.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.TopAD;

import java.util.List;

/**
 * 首页推广位：背景图、两个入口链接（link 为推广位本身，topLink 为其上方入口，可为空）和推广的供求信息。
 */
public class IndexSalesNoteSpreadBoxBean {

    private String image;
    private TopAD link;
    private TopAD topLink;
    /**
     * The getter returns the stored list itself, not a copy, and it is null until set.
     */
    private List<NotesBean> notes;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public TopAD getLink() {
        return link;
    }

    public void setLink(TopAD link) {
        this.link = link;
    }

    public TopAD getTopLink() {
        return topLink;
    }

    public void setTopLink(TopAD topLink) {
        this.topLink = topLink;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    /**
     * 推广的一条供求信息。
     */
    public static class NotesBean {

        /**
         * Boxed, so it stays null until set.
         */
        private Integer id;
        private String note;
        /**
         * One address, for the note's first photo only.
         */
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

        public String getFirstPhoto() {
            return firstPhoto;
        }

        public void setFirstPhoto(String firstPhoto) {
            this.firstPhoto = firstPhoto;
        }
    }
}
