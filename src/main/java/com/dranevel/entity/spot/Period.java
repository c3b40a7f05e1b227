/*
 * Picker option: getPickerViewText gives the picker txt to display, while num holds the paired
 * number.
 */
package com.dranevel.entity.spot;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Period implements IPickerViewData {
  public int num;
  public String txt;

  public Period(int num, String txt) {
    this.num = num;
    this.txt = txt;
  }

  @Override public String getPickerViewText() {
    return txt;
  }
}
