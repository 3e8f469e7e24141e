package com.velrinix.wrieless.advertisement.ui.util;

import com.milavan.wireless.utils.DensityUtil;

/**
 * Dip to pixels for the ad views, under the name they use; DensityUtil converts.
 */
public class DipConverter extends DensityUtil {
}
