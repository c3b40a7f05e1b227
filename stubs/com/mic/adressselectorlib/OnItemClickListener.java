/* Stand-in for the AddressSelector library (com.mic.adressselectorlib, not served by a registry): told which entry was picked, on which tab (level) and at which place in the list shown. */
package com.mic.adressselectorlib;

public interface OnItemClickListener {

    void onItemClick(AddressSelector selector, City city, int tabIndex, int itemIndex);
}
