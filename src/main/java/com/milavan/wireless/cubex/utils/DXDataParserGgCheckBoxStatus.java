/*
 * Evaluates a DinamicX expression that tells whether a settings checkbox is on. The setting is
 * chosen by the key in the second argument. DXGgCheckBoxOnChangeEventHandler toggles the same
 * three stored keys.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.orange.OrangeConfig;

public class DXDataParserGgCheckBoxStatus extends DXAbsDinamicDataParser {

    public static final long serialUid = -732471894183524247L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        // This is the default result for missing arguments and for any key that is not recognised.
        boolean bln = false;
        // the setting key is the second argument
        if (args == null || args.length < 2) {
            return bln;
        }
        if ("avoid_disturb".equals(args[1])) {
            return SharedPreUtils.getInstance().messageAvoidDisturb();

        } else if ("system_notify".equals(args[1])) {
            return SharedPreUtils.getInstance().getMessageSystemNotification();

        } else if ("wifi_auto_download".equals(args[1])) {
            String val = SharedPreUtils.getInstance().getStringStorage("wifi_auto_download");
            // An unset value (null) or any value other than the exact string "false" counts as on,
            // so the option starts out enabled.
            return !"false".equals(val);

        } else if ("wifi_auto_download_show".equals(args[1])) {
            // Reads a remote config switch whose default is "true"; only an exact "false" makes
            // this return false.
            String showWifiAutoDownload = OrangeConfig.getInstance().getConfig("setting", "show_wifi_auto_download", "true");
            return !"false".equals(showWifiAutoDownload);
        }
        return bln;
    }
}
