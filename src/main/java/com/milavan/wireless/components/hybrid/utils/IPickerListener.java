package com.milavan.wireless.components.hybrid.utils;

/**
 * The picker listener of the hybrid pickers: the weex picker's listener (a choice as a map or as
 * a PickerViewResultModel).
 */
public interface IPickerListener extends com.milavan.wireless.weex.modules.IPickerListener {
}
