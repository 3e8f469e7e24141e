/*
 * Holds one spm_schema.json entry: a page name and an spm code.
 */
package com.milavan.wireless.components.statistics.spm;

import com.android.alibaba.ip.runtime.IpChange;

public class SpmPropertyBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String pageName;
    public String spmCode;

}
