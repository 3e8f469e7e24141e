/*
 * Wraps one guide text string in the public content field, stored as passed.
 */
package com.milavan.wireless.shop.task.guide;

import com.android.alibaba.ip.runtime.IpChange;

public class GuideText {
    public static transient volatile IpChange $ipChange;
    public String content;

    public GuideText(String str) {
        this.content = str;
    }
}
