/*
 * Chooses the source of remote config values: getConfig asks Volans when useVolans is true and
 * OrangeConfig otherwise. The flag starts false and is shared through the single instance, so
 * lookups use OrangeConfig until setUseVolans(true) is called.
 */
package com.milavan.wireless.utils.switcher;

import com.milavan.wireless.volans.Volans;
import com.taobao.orange.OrangeConfig;

public class OrangeVolansSwitcher {

    private boolean useVolans;

    public void setUseVolans(boolean useVolans) {
        this.useVolans = useVolans;
    }

    private OrangeVolansSwitcher() {
    }

    private static OrangeVolansSwitcher mInstance;

    public static OrangeVolansSwitcher getInstance() {

        if(mInstance == null) {
            synchronized (OrangeVolansSwitcher.class) {
                if(mInstance == null) {
                    mInstance = new OrangeVolansSwitcher();
                }
            }
        }

        return mInstance;
    }


    public String getConfig(String group, String key, String defaultValue) {
        return useVolans ? Volans.getInstance().getConfig(group, key, defaultValue) : OrangeConfig.a().a(group, key, defaultValue);
    }

}
