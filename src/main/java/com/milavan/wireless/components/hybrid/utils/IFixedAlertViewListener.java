package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.weex.model.AlertButtonModel;

/**
 * Told which button of a fixed two-button alert (HybridAlertViewUtils) was pressed, or that it
 * was dismissed.
 */
public interface IFixedAlertViewListener {

    void onLeftButtonClicked(AlertButtonModel buttonModel);

    void onRightButtonClicked(AlertButtonModel buttonModel);

    void onDismissClicked(AlertButtonModel buttonModel);
}
