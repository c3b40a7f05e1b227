package com.dranevel.entity.spot;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 省/市/区（读自 assets 的 city2.json）：名称和下级地区列表（区一级为空）。Shown in the option
 * pickers by its name.
 */
public class Area implements IPickerViewData {

    public ArrayList<Area> list;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
