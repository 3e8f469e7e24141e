/*
 * Reads three feature switches from the remote Orange configuration under the home group. Each
 * check is an exact string comparison with true, and because the default is true, a missing key
 * turns the feature on.
 */
package com.milavan.commonlibrary.popupui;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class PopupConfig {
    public static transient volatile IpChange $ipChange;

    public static boolean isNewDialogEnabled() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("80e45baf", new Object[0]);
        }
        // Values such as TRUE, 1 or an empty string all give false; only the exact text true
        // enables the feature.
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("home", "new_dialog_enable", "true"), "true");
    }

    public static boolean isPopManagerEnabled() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("80f27330", new Object[0]);
        }
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("home", "840_pop_manager_enable", "true"), "true");
    }

    public static boolean isNewBottomSheetEnabled() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("81008ab1", new Object[0]);
        }
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("home", "new_bottomsheet_enable", "true"), "true");
    }

}
