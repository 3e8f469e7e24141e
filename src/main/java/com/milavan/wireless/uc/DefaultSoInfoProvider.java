package com.milavan.wireless.uc;

import com.milavan.wireless.uc.soinfo.SoInfo;
import com.milavan.wireless.uc.soinfo.SoInfoBase;

/**
 * The UC core builds the app knows: debug and release, 32 and 64 bit (types 0, 1, 2, 4 as
 * UCCoreManager reads them). No download address, checksum or size is configured in this build:
 * the address is empty, the size 0 and the checksums unset, so the UC core is never found valid.
 */
public class DefaultSoInfoProvider extends SoInfoBase {

    public DefaultSoInfoProvider() {
        baseSoInfo = soInfo("armeabi-v7a");
        typeOneSoInfo = soInfo("armeabi-v7a");
        typeTwoSoInfo = soInfo("arm64-v8a");
        typeFourSoInfo = soInfo("arm64-v8a");
    }

    private static SoInfo soInfo(String abi) {
        SoInfo soInfo = new SoInfo();
        soInfo.path = "lib/" + abi;
        soInfo.URL = "";
        soInfo.fileSize = 0L;
        return soInfo;
    }
}
