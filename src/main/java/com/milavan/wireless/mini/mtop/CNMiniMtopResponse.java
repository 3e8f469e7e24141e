/*
 * Generic base for parsed responses: data holds the typed payload, alongside the v and api
 * strings.
 */
package com.milavan.wireless.mini.mtop;

import com.android.alibaba.ip.runtime.IpChange;

public class CNMiniMtopResponse<T> {
    public static transient volatile IpChange $ipChange;
    public T data;
    public String v;
    public String api;
}
