package com.taobao.cainiao.logistic.util;

import com.taobao.milavan.logistic.util.ClipboardUtil2;

/**
 * Copies text to the clipboard: ClipboardUtil2 under the name the logistic SDK's views call.
 */
public class LogisticCopyUtil extends ClipboardUtil2 {
}
