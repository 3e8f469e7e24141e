/*
 * Wraps a single string under the JSON key "value", so a payload like {"value":"1"} binds to one
 * instance. Its accessors use the $ipChange dispatcher when present and the field otherwise.
 */
package com.alimm.xadsdk.base.model.vb;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class ValueInfo implements BaseInfo {

    public static transient volatile IpChange $ipChange;

    @JSONField(name = "value")
    private String mValue;

    @JSONField(name = "value")
    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
        }
        return mValue;
    }

    @JSONField(name = "value")
    public void setValue(String mValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, mValue});
        } else {
            // A null argument is stored as is; nothing checks or trims the text.
            this.mValue = mValue;
        }
    }
}
