/*
 * Describes one filter node with an Integer id, a name and child nodes of the same type, so
 * filters can nest to any depth.
 */
package com.dranevel.entity.spot;

import java.util.List;

/**
 * 筛选导航项（地区、产品类别等）：ID、名称和下级项。
 */
public class NavInfo {

    private Integer id;
    private String name;
    private List<NavInfo> childs;

    /**
     * Needed because declaring the name constructor removes the implicit no-argument one.
     */
    public NavInfo() {
    }

    /**
     * An entry that only carries a name, such as a fixed filter choice.
     */
    public NavInfo(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NavInfo> getChilds() {
        return childs;
    }

    public void setChilds(List<NavInfo> childs) {
        this.childs = childs;
    }
}
