package com.milavan.wireless.homepage.util;

import com.milavan.wireless.utils.SharedPreUtils;

/**
 * What the Taobao package import guide remembers about the user's answer.
 */
public class ImportGuideUtils {
    private static final String KEY_TB_IMPORT_REFUSED = "tb_import_refused";

    /**
     * Saves whether the user turned down binding the Taobao account to import its packages.
     */
    public static void setTbImportRefused(boolean refused) {
        SharedPreUtils.getInstance().saveStorage(KEY_TB_IMPORT_REFUSED, refused);
    }
}
