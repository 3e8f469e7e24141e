/*
 * City picker input: an optional preselected address and a flag defaulting to false.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * 城市选择器入参Model
 */
public class CityPickerModel implements Serializable {
    public CityPickerAddressModel preSelect;
    public boolean noHKMCTW; // 是否去掉港澳台
}
