/*
 * Callback contract for PopupWindowPicker, with a map form and a result-model form of onClick.
 */
package com.milavan.wireless.weex.modules;

import com.milavan.wireless.weex.model.PickerViewResultModel;

import java.util.Map;

/**
 * PopupWindowPicker 回调
 */
public interface IPickerListener {

    void onClick(Map<String, Object> params);

    void onClick(PickerViewResultModel model);
}
