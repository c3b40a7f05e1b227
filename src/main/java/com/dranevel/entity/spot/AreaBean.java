/*
 * Describes one place as a name and an optional list of child places, forming a tree; the address
 * selector reads each node through getCityName, which returns the name.
 */
package com.dranevel.entity.spot;

import com.mic.adressselectorlib.City;

import java.util.ArrayList;

/**
 * 省/市/区（读自 assets 的 city2.json），用于地址选择器：名称和下级地区列表（区一级为空）。
 */
public class AreaBean implements City {

    private String name;
    private ArrayList<AreaBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaBean> getList() {
        return list;
    }

    public void setList(ArrayList<AreaBean> list) {
        this.list = list;
    }

    @Override
    public String getCityName() {
        return name;
    }
}
