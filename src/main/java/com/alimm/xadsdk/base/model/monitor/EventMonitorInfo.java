/*
 * Describes one tracked event: when it is sent, its type code, a click-through URL, a list of
 * exposure entries under IMP and up to three text strings. fastjson creates the object with the
 * public no-argument constructor, then fills it through the JSONField names shared by each field
 * and its getter and setter. Each accessor first checks the static $ipChange hook and dispatches
 * to it when set, otherwise reading or writing the field.
 */
package com.alimm.xadsdk.base.model.monitor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 含义：事件类通用字段：包括曝光，跳转地址
 */
public class EventMonitorInfo implements BaseInfo {
    /**
     * Null by default, keeping every accessor on its direct field path.
     */
    public static transient volatile IpChange $ipChange;

    // 发送时间
    @JSONField(name = "T")
    private int mSendTime;

    // 事件类型
    @JSONField(name = "TYPE")
    private int mType;

    // 跳转地址
    @JSONField(name = "CU")
    private String mClickUrl;

    // 曝光
    @JSONField(name = "IMP")
    private ArrayList<ExposureInfo> mMonitorList;

    // 文案
    @JSONField(name = "TX")
    private String mText;
    /**
     * TX1 and TX2 are further text slots beside TX, each mapped to its own key and null when
     * absent.
     */
    @JSONField(name = "TX1")
    private String mText1;
    @JSONField(name = "TX2")
    private String mText2;

    /**
     * Both int fields start at 0 and the rest at null, so input without T or TYPE reads back as 0
     * rather than failing.
     */
    public EventMonitorInfo() {
    }

    @JSONField(name = "T")
    public int getSendTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The result is cast to Number and read with intValue, so any numeric box is accepted,
            // while a null result would throw NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getSendTime.()I", new Object[]{this})).intValue();
        } else {
            return mSendTime;
        }
    }

    @JSONField(name = "T")
    public void setSendTime(int sendTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Integer.valueOf boxes the value for the Object argument array.
            ipChange.ipc$dispatch("setSendTime.(I)V", new Object[]{this, Integer.valueOf(sendTime)});
        } else {
            this.mSendTime = sendTime;
        }
    }

    /**
     * The type is a plain int code with no range check, and 0 also stands for a missing TYPE key.
     */
    @JSONField(name = "TYPE")
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        } else {
            return mType;
        }
    }

    @JSONField(name = "TYPE")
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.mType = type;
        }
    }

    @JSONField(name = "CU")
    public String getClickUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getClickUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mClickUrl;
        }
    }

    /**
     * The URL is stored as given, with no format check; null or empty values pass through
     * unchanged.
     */
    @JSONField(name = "CU")
    public void setClickUrl(String clickUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setClickUrl.(Ljava/lang/String;)V", new Object[]{this, clickUrl});
        } else {
            this.mClickUrl = clickUrl;
        }
    }

    @JSONField(name = "IMP")
    public ArrayList<ExposureInfo> getMonitorList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("getMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        } else {
            // Returns the list itself, so callers that modify it change this object; null when IMP
            // was absent.
            return mMonitorList;
        }
    }

    @JSONField(name = "IMP")
    public void setMonitorList(ArrayList<ExposureInfo> monitorList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Only the reference is kept, so the caller and this object share one list afterwards.
            ipChange.ipc$dispatch("setMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, monitorList});
        } else {
            this.mMonitorList = monitorList;
        }
    }

    @JSONField(name = "TX")
    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mText;
        }
    }

    @JSONField(name = "TX")
    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.mText = text;
        }
    }

    @JSONField(name = "TX1")
    public String getText1() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getText1.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mText1;
        }
    }

    @JSONField(name = "TX1")
    public void setText1(String text1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setText1.(Ljava/lang/String;)V", new Object[]{this, text1});
        } else {
            this.mText1 = text1;
        }
    }

    @JSONField(name = "TX2")
    public String getText2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getText2.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mText2;
        }
    }

    @JSONField(name = "TX2")
    public void setText2(String text2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // As with the other setters, when the hook is set the field is not written here.
            ipChange.ipc$dispatch("setText2.(Ljava/lang/String;)V", new Object[]{this, text2});
        } else {
            this.mText2 = text2;
        }
    }
}
