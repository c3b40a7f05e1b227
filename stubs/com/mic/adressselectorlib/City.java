/* Stand-in for the AddressSelector library (com.mic.adressselectorlib, not served by a registry): an entry an AddressSelector can list: it gives the name to show. */
package com.mic.adressselectorlib;

public interface City {

    String getCityName();
}
