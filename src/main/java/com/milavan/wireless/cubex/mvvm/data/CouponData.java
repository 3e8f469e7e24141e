package com.milavan.wireless.cubex.mvvm.data;

/**
 * The coupon bottom sheet's cached data as the pages name it: the one process-wide
 * BottomSheetCacheData.cachedData.
 */
public class CouponData extends BottomSheetCacheData {
}
