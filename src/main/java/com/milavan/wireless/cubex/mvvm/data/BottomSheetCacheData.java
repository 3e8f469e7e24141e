/*
 * A single static string slot that holds cached popup data for the whole process.
 */
package com.milavan.wireless.cubex.mvvm.data;

import com.android.alibaba.ip.runtime.IpChange;

public class BottomSheetCacheData {
    public static transient volatile IpChange $ipChange;
    // 弹窗缓存数据
    public static String cachedData;

}
