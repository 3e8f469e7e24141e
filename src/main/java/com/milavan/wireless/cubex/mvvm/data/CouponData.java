package com.milavan.wireless.cubex.mvvm.data;

/**
 * The coupon bottom sheet's cached data as the pages name it: the one process-wide
 * BottomSheetCacheData.cachedData.
 */
public class CouponData extends BottomSheetCacheData {
    /**
     * Local data that a bottom sheet shows over the data it is opened with (JSON text); none
     * unless a page sets it.
     */
    public static String localDataJson;
}
