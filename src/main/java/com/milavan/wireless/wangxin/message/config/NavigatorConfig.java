/*
 * Serializable holder of four public string fields for a navigation entry: type, description,
 * button text and target URL.
 */
package com.milavan.wireless.wangxin.message.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NavigatorConfig implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String type;
    public String desc;
    public String buttonText;
    public String navUrl;
}
