package com.milavan.commonsharelibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.init.IEnvEnum;
import com.milavan.wireless.init.Stage;

/**
 * Station page addresses by the stage the app runs against: the stage is the "env_flag" kept in
 * the "stationdata" preferences (online, pre or test; test when none is kept).
 */
public class ConfigUtil {

    /**
     * The enum's value for the stage (PRE reads devValue), or defaultValue when it has none.
     */
    public static String getEnvValue(IEnvEnum envEnum, String defaultValue, Context context) {
        if (envEnum == null) {
            return defaultValue;
        }
        String mode = Stage.TEST.getValue();
        if (context != null) {
            mode = context.getSharedPreferences("stationdata", Context.MODE_PRIVATE)
                    .getString("env_flag", Stage.TEST.getValue());
        }
        String value = null;
        if (Stage.ONLINE.getValue().equalsIgnoreCase(mode)) {
            value = envEnum.prodValue();
        } else if (Stage.PRE.getValue().equalsIgnoreCase(mode)) {
            value = envEnum.devValue();
        } else if (Stage.TEST.getValue().equalsIgnoreCase(mode)) {
            value = envEnum.testValue();
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
