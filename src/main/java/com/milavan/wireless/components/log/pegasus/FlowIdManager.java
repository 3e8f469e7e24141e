/*
 * Holds one flow id for the shared instance and creates it lazily. The id is an MD5 of the current
 * time in milliseconds concatenated with the device utdid. A fresh id is made whenever the stored
 * value is empty on read, when setFlowId receives an empty value, or on resetFlowId. Callers get
 * the shared object through getInstance and read the id with getFlowId.
 */
package com.milavan.wireless.components.log.pegasus;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.StringUtil;
import com.ut.device.UTDevice;

public class FlowIdManager {
    public static transient volatile IpChange $ipChange;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile FlowIdManager instance;
    private String flowId;

    private FlowIdManager() {}

    public static FlowIdManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){return (FlowIdManager) ipChange.ipc$dispatch("88d39866",new Object[0]);}
        if (instance == null) {
            synchronized (FlowIdManager.class) {
                if (instance == null) {
                    instance = new FlowIdManager();
                }
            }
        }
        return instance;
    }

    public String getFlowId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){return (String) ipChange.ipc$dispatch("7801d74f",new Object[]{this});}
        if (TextUtils.isEmpty(flowId)) {
            flowId = generateFlowId();
        }
        return flowId;
    }

    public void setFlowId(String flowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("e5f07b21",new Object[]{this,flowId});return;}
        if (TextUtils.isEmpty(flowId)) {
            this.flowId = generateFlowId();
        } else {
            this.flowId = flowId;
        }
    }

    public void resetFlowId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("c436a4f2",new Object[]{this});return;}
        this.flowId = generateFlowId();
    }

    private String generateFlowId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){return (String) ipChange.ipc$dispatch("ac10487",new Object[]{this});}
        String utdId = StringUtil.trimNull2Blank(UTDevice.getUtdid(MilavanApplication.getInstance()));
        // The hash input is only the time plus the utdid, so two ids generated in the same
        // millisecond on one device are equal.
        return MD5Util.md5(String.valueOf(System.currentTimeMillis()) + utdId);
    }
}
