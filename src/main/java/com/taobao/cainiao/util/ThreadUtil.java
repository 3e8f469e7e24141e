package com.taobao.cainiao.util;

import com.milavan.wireless.utils.UIThreadUtil;

/**
 * The logistic SDK's thread helper: the app's UIThreadUtil (run on or post to the UI thread)
 * under the name the SDK's classes call.
 */
public class ThreadUtil extends UIThreadUtil {
}
