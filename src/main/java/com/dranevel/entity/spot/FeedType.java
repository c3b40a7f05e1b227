package com.dranevel.entity.spot;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 货物类别：一级类别带子类别 childs，unit 为计量单位。The id is a plain int so that it travels as an
 * int extra ("chooseId"). Shown in the option pickers by its name.
 */
public class FeedType implements Serializable, IPickerViewData {

    private int id;
    private String name;
    private String unit;
    private ArrayList<FeedType> childs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ArrayList<FeedType> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<FeedType> childs) {
        this.childs = childs;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
