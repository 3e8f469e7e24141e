/*
 * Reads the logistics dispatch entry from Volans config and turns it into a Weex page URL. It also
 * holds the storage module and key names. The four public strings are not final, so other code can
 * reassign them.
 */
package com.milavan.wireless.constants;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.volans.Volans;

import java.util.HashMap;

public class VolansConstants {

    public static String STORAGE_MODULE = "cn_hybrid_logistics";

    public static String STORAGE_KEY = "input_data";

    public static String GROUP_LOGISTIC = "logistic";

    public static String LOGISTIC_KEY_DISPATCH = "logistic_dispatch";


    private static final String NAVTYPE_WEEX = "weex";
    private static final String NAVITYPE_KEY = "navitype";
    private static final String URL_KEY = "url";

    /**
     * Returns the url only when the config JSON has navitype equal to "weex" and a non-empty url;
     * for example {"navitype":"weex","url":"u"} gives u, while a missing entry, another navitype
     * or a parse failure gives an empty string.
     */
    public static String getLogisticWeexUrl(){
        String url = "";
        String value = Volans.getInstance().getConfig(GROUP_LOGISTIC, LOGISTIC_KEY_DISPATCH, "");

        try {
            if (!TextUtils.isEmpty(value)) {
                HashMap<String, String> map =
                        JSON.parseObject(value, HashMap.class);
                // A missing or empty key falls back to an empty string, so equals and the isEmpty
                // check below never receive null.
                String navitype = TextUtils.isEmpty(map.get(NAVITYPE_KEY)) ? "" : map.get(NAVITYPE_KEY);
                String tempUrl = TextUtils.isEmpty(map.get(URL_KEY)) ? "" : map.get(URL_KEY);
                if (navitype.equals(NAVTYPE_WEEX) && !TextUtils.isEmpty(tempUrl)) {
                    url = tempUrl;
                }
            }
        }catch (Exception e){
            url = "";
        }
        return url;
    }
}
