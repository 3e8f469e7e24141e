/* Stand-in for the mini-app kernel (a host program): the locale it describes itself in: the device's language. */
package com.alipay.mobile.framework.locale;

import java.util.Locale;

public class LocaleHelper {

    private static final LocaleHelper INSTANCE = new LocaleHelper();

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    public String getAlipayLocaleDes() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
