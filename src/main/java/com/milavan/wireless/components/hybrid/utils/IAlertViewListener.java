package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.weex.model.AlertButtonModel;

/**
 * Each callback receives the model of the tapped alert button.
 */
public interface IAlertViewListener {

    void onButton1Clicked(AlertButtonModel buttonModel);

    void onButton2Clicked(AlertButtonModel buttonModel);

    void onMoreButtonClicked(AlertButtonModel buttonModel);
}
