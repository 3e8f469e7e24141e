/*
 * A singleton created when the class loads. Its private constructor builds one
 * DefaultSoInfoProvider, which every caller then shares as its IUCSoInfo.
 */
package com.milavan.wireless.uc.soinfo;

import com.milavan.wireless.uc.DefaultSoInfoProvider;

public class SoInfoManager {
    private IUCSoInfo soInfoProvider;
    private static SoInfoManager INSTANCE = new SoInfoManager();

    private SoInfoManager() {
        soInfoProvider = new DefaultSoInfoProvider();
    }

    public static SoInfoManager getInstance() {
        return INSTANCE;
    }

    public IUCSoInfo getSoInfoProvider() {
        return soInfoProvider;
    }
}
