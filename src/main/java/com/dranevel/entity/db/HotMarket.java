/*
 * Groups one header TopAD with a list of TopAD entries, stored and returned as given; the list
 * stays null until it is set.
 */
package com.dranevel.entity.db;

import java.util.List;

/**
 * 首页行情报价块：头图链接和其下的行情条目（均为带参数的链接）。
 */
public class HotMarket {

    private TopAD link;
    private List<TopAD> list;

    public TopAD getLink() {
        return link;
    }

    public void setLink(TopAD link) {
        this.link = link;
    }

    public List<TopAD> getList() {
        return list;
    }

    public void setList(List<TopAD> list) {
        this.list = list;
    }
}
