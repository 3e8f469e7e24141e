package com.milavan.wireless.cubex.mvvm.data;

/**
 * The bottom pop-up's cached data as the coupon handler names it: the one process-wide
 * BottomSheetCacheData.cachedData.
 */
public class BottomPopData extends BottomSheetCacheData {
}
