/* Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served): the item
 * interface of its option pickers. An item tells the picker the text to show for it. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
