package com.taobao.milavan.util;

import com.milavan.wireless.utils.UIThreadUtil;

/**
 * Runs work on the UI thread: the app's UIThreadUtil under the name the logistic views use.
 */
public class ThreadUtils extends UIThreadUtil {
}
