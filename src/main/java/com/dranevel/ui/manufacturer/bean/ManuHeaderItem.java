package com.dranevel.ui.manufacturer.bean;

import java.util.List;

/**
 * A header of the mill list (e.g. the recommended mills): it takes an entry of the index bar under
 * its own tag but shows no section title, since the header draws its own.
 */
public class ManuHeaderItem extends ManuSectionItem {

    private List<String> items;
    private String title;

    public ManuHeaderItem(List<String> items, String title, String indexTag) {
        this.items = items;
        this.title = title;
        setBaseIndexTag(indexTag);
    }

    public List<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getTarget() {
        return title;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }
}
