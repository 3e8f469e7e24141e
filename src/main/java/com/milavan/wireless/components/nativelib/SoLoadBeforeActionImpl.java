/*
 * Pre-load hook: before zcachecore loads, it first loads two native libraries, logging and
 * swallowing any failure so loading continues.
 */
package com.milavan.wireless.components.nativelib;

import android.support.annotation.Keep;

import com.milavan.wireless.CNSystem;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.taobao.tphome.solibs.ZipSystemLoader;

import java.util.List;

@Keep
public class SoLoadBeforeActionImpl implements ZipSystemLoader.LoadAction {

    @Override
    public void onBefore(String name, List<String> dependencies) {

        // Only zcachecore triggers this preloading; every other name returns at once.
        if ("zcachecore".equals(name)) {
            try {
                CNSystem.loadLibrary("ProtoDB");
            } catch (Throwable e) {
                LogUtil.e("SoLoader", e.getMessage());
                e.printStackTrace();
            }

            // Its own try block lets this load run even if the previous one failed.
            try {
                CNSystem.loadLibrary("prglite.3.0");
            } catch (Throwable e) {
                LogUtil.e("SoLoader", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
