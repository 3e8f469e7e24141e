/*
 * Carries one monitoring entry as a fastjson bean: a URL string and two int values, mapped to the
 * short JSON keys "U", "T" and "SDK". Each accessor and toString first checks the static
 * $ipChange. If it is set, the call goes to ipc$dispatch with a method descriptor and an argument
 * array, and the field is left alone; otherwise the field is used directly.
 */
package com.alimm.xadsdk.base.model.monitor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class ExposureInfo implements BaseInfo {

    /**
     * Shared by every instance. It is volatile so that a reference stored on one thread is visible
     * to others, and each method reads it into a local once.
     */
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "U")
    private String mMonitorUrl;
    @JSONField(name = "T")
    private int mSendTime;
    @JSONField(name = "SDK")
    private int mSendSdk;

    @JSONField(name = "U")
    public String getMonitorUrl() {
        IpChange ipChange = $ipChange;
        // The instanceof test also acts as the null check, since null instanceof anything is
        // false.
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMonitorUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mMonitorUrl;
    }

    @JSONField(name = "U")
    public void setMonitorUrl(String mMonitorUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMonitorUrl.(Ljava/lang/String;)V", new Object[]{this, mMonitorUrl});
        } else {
            this.mMonitorUrl = mMonitorUrl;
        }
    }

    @JSONField(name = "T")
    public int getSendTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSendTime.()I", new Object[]{this})).intValue();
        }
        return mSendTime;
    }

    @JSONField(name = "T")
    public void setSendTime(int mSendTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Example: setSendTime(5) with a dispatcher set passes {this, Integer 5}, and
            // mSendTime keeps its old value, which is 0 on a new object.
            ipChange.ipc$dispatch("setSendTime.(I)V", new Object[]{this, mSendTime});
        } else {
            this.mSendTime = mSendTime;
        }
    }

    @JSONField(name = "SDK")
    public int getSendSdk() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher returns an Object, so an int result arrives boxed; it must be a
            // non-null Number for intValue to succeed.
            return ((Number) ipChange.ipc$dispatch("getSendSdk.()I", new Object[]{this})).intValue();
        }
        return mSendSdk;
    }

    @JSONField(name = "SDK")
    public void setSendSdk(int mSendSdk) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSendSdk.(I)V", new Object[]{this, mSendSdk});
        } else {
            this.mSendSdk = mSendSdk;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "ExposureInfo{" +
                "mMonitorUrl='" + mMonitorUrl + '\'' +
                ", mSendTime='" + mSendTime + '\'' +
                ", mSendSdk=" + mSendSdk +
                '}';
    }
}
