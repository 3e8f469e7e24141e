/*
 * City picker outcome: cancel and done flags plus the selected address.
 */
package com.milavan.wireless.weex.model;

public class CityPickerResultModel {
    public boolean didCancel;
    public boolean didDone;
    public CityPickerAddressModel result;
}
