/* Stand-in for the mini-app kernel (a host program): the kernel's own preset packages: none ship here. */
package com.alipay.mobile.nebulax.inside.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;

public class InsidePresetProviderImpl {

    public H5PresetPkg getH5PresetPkg() {
        return new H5PresetPkg();
    }
}
