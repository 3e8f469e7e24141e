/*
 * Callback through which a picker hands its selection result map to the module.
 */
package com.milavan.commonlibrary.weex.modules;

import java.util.Map;

public interface IPickerListener {
    void onClick(Map<String, Object> resultValue);
}
