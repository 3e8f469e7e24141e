// Stand-in for the Alimama ad SDK's check of cached CPM ads: a set is valid when it is there and
// each ad names its pid; with requireImage, each ad must also name its image.
package com.taobao.alimama.cpm;

import android.text.TextUtils;

import java.util.Collection;

public class AdvertiseChecker {

    public static boolean isValid(Collection<CpmAdvertise> advertises, boolean requireImage) {
        if (advertises == null || advertises.isEmpty()) {
            return false;
        }
        for (CpmAdvertise advertise : advertises) {
            if (advertise == null || TextUtils.isEmpty(advertise.pid)) {
                return false;
            }
            if (requireImage && TextUtils.isEmpty(advertise.imageUrl)) {
                return false;
            }
        }
        return true;
    }
}
