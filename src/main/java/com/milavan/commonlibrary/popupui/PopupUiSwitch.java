package com.milavan.commonlibrary.popupui;

import com.taobao.orange.OrangeConfig;

/**
 * Whether pop-ups use the common dialog of the popup UI library: on unless the remote config turns
 * it off.
 */
public class PopupUiSwitch {

    public static boolean isNewDialogEnabled() {
        return !"false".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "popup_ui_new_dialog", "true"));
    }
}
