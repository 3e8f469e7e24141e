/*
 * Adds two mini-program entries, each with an app id, version and download URL, to the preset
 * package built by the parent provider, then returns that same package.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebulax.inside.provider.InsidePresetProviderImpl;

import java.util.Map;

public class CNPresetProviderImpl extends InsidePresetProviderImpl {

    @Override
    public H5PresetPkg getH5PresetPkg() {
        // The parent's package is changed in place, so its own entries are kept along with the two
        // added here.
        H5PresetPkg h5PresetPkg = super.getH5PresetPkg();
        Map<String, H5PresetInfo> preSetInfo = h5PresetPkg.getPreSetInfo();
        H5PresetInfo presetInfo = new H5PresetInfo();
        presetInfo.appId = "66666692";
        presetInfo.version = "0.2.2012172016.58";
        presetInfo.downloadUrl = "https://mdn.alipayobjects.com/yaoyy_66666692/afts/file/A*Vi6UR62ACosAAAAAAAAAAAAAAQAAAQ";
        // Map.put keys by appId, so a parent entry with the same id is replaced by this one.
        preSetInfo.put(presetInfo.appId, presetInfo);
        H5PresetInfo streeTripInfo = new H5PresetInfo();
        streeTripInfo.appId = "2018090561232478";
        streeTripInfo.version = "0.2.2105251435.39";
        streeTripInfo.downloadUrl = "https://mdn.alipayobjects.com/ccdn/uri/file/as/1/2018090561232478/1/mp/0.0.35.1620718234684";
        preSetInfo.put(streeTripInfo.appId, streeTripInfo);
        return h5PresetPkg;
    }
}
