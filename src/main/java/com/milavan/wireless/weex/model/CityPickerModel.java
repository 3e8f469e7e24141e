/*
 * City picker input: the noHKMCTW flag and an address to preselect.
 */
package com.milavan.wireless.weex.model;

public class CityPickerModel {
    public boolean noHKMCTW;
    public CityPickerAddressModel preSelect;
}
