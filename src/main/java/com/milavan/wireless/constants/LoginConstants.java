/*
 * Four lower-case key strings, compiled as constants into each class that reads them.
 */
package com.milavan.wireless.constants;

public class LoginConstants {
    public static final String CN_ACCOUNT_H5_KEY = "cn_account_h5";

    public static final String REDIRECT_LOGIN_KEY = "redirect_login";

    public static final String MTOP_CN_KEY = "mtop_cn";
    /**
     * 新的hybrid
     */
    public static final String NEW_HYBRID_KEY = "new_hybrid";
}
