/*
 * Typed response for changing one notification option; its data is the SetNotifyData defined here.
 */
package com.milavan.wireless.personal.rpc.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 
 * 设置通知消息
 */
public class SetNotifySettingResponse extends MtopResponse<SetNotifySettingResponse.SetNotifyData> {

    public static transient volatile IpChange $ipChange;

    /**
     * An inner class, not a static nested one, so an instance needs an enclosing
     * SetNotifySettingResponse; result defaults to false.
     */
    public class SetNotifyData {
        public static transient volatile IpChange $ipChange;
        public boolean result;
    }

}
