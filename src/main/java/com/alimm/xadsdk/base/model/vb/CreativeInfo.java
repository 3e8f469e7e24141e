/*
 * Describes one creative asset as a fastjson bean with six text properties under the keys md5,
 * duration, height, width, value and vid. Each getter and setter routes through the static
 * $ipChange dispatcher when it is set and otherwise reads or assigns its own field. No property is
 * validated or converted.
 */
package com.alimm.xadsdk.base.model.vb;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class CreativeInfo implements BaseInfo {

    /**
     * Static and shared across every instance, so setting it redirects all twelve accessors of
     * every CreativeInfo at once.
     */
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "md5")
    private String mMd5;
    /**
     * Duration, height and width are kept as text. Callers that need a number must parse it
     * themselves and handle null or non-numeric strings.
     */
    @JSONField(name = "duration")
    private String mDuration;
    @JSONField(name = "height")
    private String mHeight;
    @JSONField(name = "width")
    private String mWidth;
    @JSONField(name = "value")
    private String mValue;
    @JSONField(name = "vid")
    private String mVid;

    @JSONField(name = "md5")
    public String getMd5() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor "()Ljava/lang/String;" means no arguments and a String result. The
            // dispatch result is cast to String, so an object of another type would raise
            // ClassCastException here.
            return (String) ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[]{this});
        }
        return mMd5;
    }

    @JSONField(name = "md5")
    public void setMd5(String mMd5) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The argument array puts this first, then the new value. The field is not assigned on
            // this branch, so getMd5 keeps returning the old value if the dispatcher is later
            // cleared.
            ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[]{this, mMd5});
        } else {
            // The parameter shadows the field, so the this prefix is what makes the assignment
            // reach the field instead of the parameter.
            this.mMd5 = mMd5;
        }
    }

    @JSONField(name = "duration")
    public String getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDuration.()Ljava/lang/String;", new Object[]{this});
        }
        return mDuration;
    }

    @JSONField(name = "duration")
    public void setDuration(String mDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDuration.(Ljava/lang/String;)V", new Object[]{this, mDuration});
        } else {
            this.mDuration = mDuration;
        }
    }

    @JSONField(name = "height")
    public String getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHeight.()Ljava/lang/String;", new Object[]{this});
        }
        return mHeight;
    }

    @JSONField(name = "height")
    public void setHeight(String mHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(Ljava/lang/String;)V", new Object[]{this, mHeight});
        } else {
            this.mHeight = mHeight;
        }
    }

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
            this.mValue = mValue;
        }
    }

    @JSONField(name = "vid")
    public String getVid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVid.()Ljava/lang/String;", new Object[]{this});
        }
        return mVid;
    }

    @JSONField(name = "vid")
    public void setVid(String mVid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVid.(Ljava/lang/String;)V", new Object[]{this, mVid});
        } else {
            this.mVid = mVid;
        }
    }

    @JSONField(name = "width")
    public String getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWidth.()Ljava/lang/String;", new Object[]{this});
        }
        return mWidth;
    }

    @JSONField(name = "width")
    public void setWidth(String mWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Same dispatch shape as the other setters. Only the descriptor and the field differ,
            // and each descriptor has to name its own method and parameter type.
            ipChange.ipc$dispatch("setWidth.(Ljava/lang/String;)V", new Object[]{this, mWidth});
        } else {
            this.mWidth = mWidth;
        }
    }
}
