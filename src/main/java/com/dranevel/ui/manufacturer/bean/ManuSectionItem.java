package com.dranevel.ui.manufacturer.bean;

/**
 * An entry of the A-Z mill list. Its index tag (an initial such as "B", or a header's own tag)
 * groups it under a section title and an entry of the side index bar.
 */
public abstract class ManuSectionItem {

    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /**
     * The title shown above this entry's section.
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /**
     * Whether this entry's section gets a title.
     */
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * The text this entry is sorted by (converted to pinyin when isNeedToPinyin).
     */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }
}
