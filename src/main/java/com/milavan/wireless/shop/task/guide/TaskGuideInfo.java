/*
 * Holds one task guide's fields as public values; by default bizId is empty, dismissible is true
 * and delaySeconds is 15.
 */
package com.milavan.wireless.shop.task.guide;

import com.android.alibaba.ip.runtime.IpChange;

public class TaskGuideInfo {
    public static transient volatile IpChange $ipChange;
    public String bizId = "";
    public String content;
    public boolean dismissible = true;
    public long delaySeconds = 15L;
    public String eventName;
    public String extraParams;
    public String imgUrl;
    public String linkUrl;
    public String title;
    public String utLdArgs;
}
