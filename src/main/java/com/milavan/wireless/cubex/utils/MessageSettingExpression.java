/*
 * DinamicX expression that reports a message-setting flag as a boolean, chosen by the key in the
 * second argument. The values come from local preferences, except the download-option visibility,
 * which is read from the remote "setting" config.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.orange.OrangeConfig;

public class MessageSettingExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_MESSAGE_SETTING = -732471894183524247L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        boolean result = false;
        if (objects == null || objects.length == 0) {
            return result;
        }
        // The setting key is read from the second argument; the first is not consulted. An unknown
        // key leaves the result false.
        if ("avoid_disturb".equals(objects[1])) {
            result = SharedPreUtils.getInstance().messageAvoidDisturb();
        } else if ("system_notify".equals(objects[1])){
            result =  SharedPreUtils.getInstance().getMessageSystemNotification();
        } else if ("wifi_auto_download".equals(objects[1])) {
            String config = SharedPreUtils.getInstance().getStringStorage("wifi_auto_download");
            // Any stored value other than the exact string "false", including a missing one,
            // counts as enabled.
            result = "false".equals(config) ? false : true;
        } else if ("wifi_auto_download_show".equals(objects[1])) {
            // The remote config defaults to "true", so the option is shown unless it is explicitly
            // set to "false".
            String config = OrangeConfig.getInstance().getConfig("setting", "show_wifi_auto_download", "true");
            result = "false".equals(config) ? false : true;
        }
        return result;
    }
}
