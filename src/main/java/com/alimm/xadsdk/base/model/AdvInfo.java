/*
 * Holds one ad response mapped by fastjson. Every field except the live play time is tied to a
 * short JSON key through JSONField on the field, its getter and its setter, so reading and writing
 * use the same key. Ad items arrive as the VAL list and grafted items as EMBED, alongside a
 * request id, a flow experiment, a resource url, corner-ad dot points, streaming ad strings and a
 * splash status. Every method first checks the static $ipChange, and when it is set the call is
 * forwarded there and the field is left alone. getAdCount is the only derived value.
 */
package com.alimm.xadsdk.base.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * No value is validated, so each field holds whatever the JSON or a caller supplied.
 */
public class AdvInfo implements BaseInfo{
    /**
     * When non-null, every method below hands its call to this object instead of running its own
     * body; volatile so a value set on one thread is seen by the others.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Key P is also declared on getType and setType, so parsing and output agree on the name.
     */
    @JSONField(name = "P")
    private int mType;//是否是全屏开屏广告
    /**
     * Stays 0, meaning not skippable, unless a SKIP value is set.
     */
    @JSONField(name = "SKIP")
    private int mSkippable = 0;//广告条中的广告是否可以跳过，0为不可跳过，1为可以跳过
    /**
     * 1 allows and 0 forbids, but nothing checks the range, so any other int is stored unchanged.
     */
    @JSONField(name = "FG")
    private int mCanShowOppo = 0; // 是否允许显示oppo广告 1表示允许，0表示禁止
    /**
     * Kept apart from VAL, and getAdCount does not count these items.
     */
    @JSONField(name = "EMBED")
    private ArrayList<AdvItem> mGraftAdList;  // 嫁接广告列表
    @JSONField(name = "RSALL")
    private String mResUrlAll;
    /**
     * Main ad item list; it may be null when VAL was never set, which getAdCount treats as zero
     * ads.
     */
    @JSONField(name = "VAL")
    private ArrayList<AdvItem> mAdvItemList;
    @JSONField(name = "BFVAL")
    private String mStreamingAd;
    @JSONField(name = "BFSTREAM")
    private String mStreamingAdPreview;
    /**
     * Dot positions for corner ads, held in the order they were received.
     */
    @JSONField(name = "ATS")
    private ArrayList<Integer> mCornerAdDotList;
    @JSONField(name = "REQID")
    private String mRequestId;
    @JSONField(name = "FLOWEXP")
    private FlowExp mFlowExp;
    @JSONField(name = "vip_tips")
    private String mVipTips;
    //开屏请求时用于标记该次请求是否有开屏广告
    @JSONField(name = "STATUS")
    private int mSplashStatus;
    /**
     * Unlike every other field it has no JSONField annotation, and it is read and written only
     * through the deprecated accessors.
     */
    private int mLiveAdPlayTime;
    /**
     * The annotation sits on the getter as well, so output built from the getter uses key P rather
     * than the property name.
     */
    @JSONField(name = "P")
    public int getType() {
        // Hook check comes first: if the hook is set, its returned Number is unboxed and mType is
        // never read.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return mType;
    }

    @JSONField(name = "P")
    public void setType(int type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The int is boxed for the Object[] argument list, and the early return leaves mType
            // at its old value.
            $ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        mType = type;
    }

    /**
     * 判断当前广告是否可以跳过
     * 0不可跳过，1可以跳过
     */
    @JSONField(name = "SKIP")
    public int getSkippable() {
        // Same hook pattern as getType; without a hook it returns the stored flag, 0 by default.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSkippable.()I", new Object[]{this})).intValue();
        }
        return mSkippable;
    }

    @JSONField(name = "SKIP")
    public void setSkippable(int skippable) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSkippable.(I)V", new Object[]{this, new Integer(skippable)});
            return;
        }
        mSkippable = skippable;
    }

    @JSONField(name = "FG")
    public int getCanShowOppo() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getCanShowOppo.()I", new Object[]{this})).intValue();
        }
        return mCanShowOppo;
    }

    @JSONField(name = "FG")
    public void setCanShowOppo(int canShowOppo) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCanShowOppo.(I)V", new Object[]{this, new Integer(canShowOppo)});
            return;
        }
        mCanShowOppo = canShowOppo;
    }

    @JSONField(name = "EMBED")
    public ArrayList<AdvItem> getGraftAdList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getGraftAdList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return mGraftAdList;
    }

    @JSONField(name = "EMBED")
    public void setGraftAdList(ArrayList<AdvItem> graftAdList) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setGraftAdList.(Ljava/util/ArrayList;)V", new Object[]{this, graftAdList});
            return;
        }
        // Keeps the reference passed in, null included, without copying it.
        mGraftAdList = graftAdList;
    }

    @JSONField(name = "RSALL")
    public String getResUrlAll() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getResUrlAll.()Ljava/lang/String;", new Object[]{this});
        }
        return mResUrlAll;
    }

    @JSONField(name = "RSALL")
    public void setResUrlAll(String resUrlAll) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setResUrlAll.(Ljava/lang/String;)V", new Object[]{this, resUrlAll});
            return;
        }
        mResUrlAll = resUrlAll;
    }

    @JSONField(name = "VAL")
    public ArrayList<AdvItem> getAdvItemList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getAdvItemList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mAdvItemList;
    }

    @JSONField(name = "VAL")
    public void setAdvItemList(ArrayList<AdvItem> advItemList) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAdvItemList.(Ljava/util/ArrayList;)V", new Object[]{this, advItemList});
            return;
        }
        // Replacing this list changes what getAdCount reports; for example, a list of 2 items
        // makes it return 2.
        mAdvItemList = advItemList;
    }

    /**
     * 获取视频前帖广告url
     */
    @JSONField(name = "BFVAL")
    public String getStreamingAd() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getStreamingAd.()Ljava/lang/String;", new Object[]{this});
        }
        return mStreamingAd;
    }

    @JSONField(name = "BFVAL")
    public void setStreamingAd(String streamingAd) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setStreamingAd.(Ljava/lang/String;)V", new Object[]{this, streamingAd});
            return;
        }
        mStreamingAd = streamingAd;
    }

    @JSONField(name = "BFSTREAM")
    public String getStreamingAdPreview() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getStreamingAdPreview.()Ljava/lang/String;", new Object[]{this});
        }
        return mStreamingAdPreview;
    }

    @JSONField(name = "BFSTREAM")
    public void setStreamingAdPreview(String streamingAdPreview) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setStreamingAdPreview.(Ljava/lang/String;)V", new Object[]{this, streamingAdPreview});
            return;
        }
        mStreamingAdPreview = streamingAdPreview;
    }

    /**
     * 获取视频角注buff点配置
     */
    @JSONField(name = "ATS")
    public ArrayList<Integer> getCornerAdDotList() {
        // The hook's result is cast to a raw ArrayList, so the element type is not checked here.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getCornerAdDotList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mCornerAdDotList;
    }

    @JSONField(name = "ATS")
    public void setCornerAdDotList(ArrayList<Integer> cornerAdDotList) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCornerAdDotList.(Ljava/util/ArrayList;)V", new Object[]{this, cornerAdDotList});
            return;
        }
        mCornerAdDotList = cornerAdDotList;
    }

    @JSONField(name = "REQID")
    public String getRequestId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getRequestId.()Ljava/lang/String;", new Object[]{this});
        }
        return mRequestId;
    }

    @JSONField(name = "REQID")
    public void setRequestId(String requestId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRequestId.(Ljava/lang/String;)V", new Object[]{this, requestId});
            return;
        }
        mRequestId = requestId;
    }

    @JSONField(name = "FLOWEXP")
    public FlowExp getFlowExp() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The signature string gives FlowExp's full package path, in the same JVM descriptor
            // form used by every dispatch in this class.
            return (FlowExp) $ipChange.ipc$dispatch("getFlowExp.()Lcom/alimm/xadsdk/base/model/FlowExp;", new Object[]{this});
        }
        return mFlowExp;
    }

    @JSONField(name = "FLOWEXP")
    public void setFlowExp(FlowExp flowExp) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setFlowExp.(Lcom/alimm/xadsdk/base/model/FlowExp;)V", new Object[]{this, flowExp});
            return;
        }
        mFlowExp = flowExp;
    }

    @JSONField(name = "vip_tips")
    public String getVipTips() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVipTips.()Ljava/lang/String;", new Object[]{this});
        }
        return mVipTips;
    }

    @JSONField(name = "vip_tips")
    public void setVipTips(String vipTips) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVipTips.(Ljava/lang/String;)V", new Object[]{this, vipTips});
            return;
        }
        mVipTips = vipTips;
    }

    /**
     * As the field comment says, this marks whether a splash request returned a splash ad; nothing
     * here checks which int values are allowed.
     */
    @JSONField(name = "STATUS")
    public int getSplashStatus() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSplashStatus.()I", new Object[]{this})).intValue();
        }
        return mSplashStatus;
    }

    @JSONField(name = "STATUS")
    public void setSplashStatus(int splashStatus) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSplashStatus.(I)V", new Object[]{this, new Integer(splashStatus)});
            return;
        }
        mSplashStatus = splashStatus;
    }

    /**
     * Derived rather than backed by a JSON key: the number of items in VAL.
     */
    public int getAdCount() {
        // The hook is checked before the null test, so a set hook decides the count even when the
        // list is null.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getAdCount.()I", new Object[]{this})).intValue();
        }

        // Example: VAL with three items gives 3, while a list that was never set stays null and
        // yields 0 instead of throwing.
        if (mAdvItemList != null) {
            return mAdvItemList.size();
        } else {
            return 0;
        }
    }

    /**
     * 已废弃
     */
    @Deprecated
    public int getLiveAdPlayTime() {
        // Still works despite the deprecation and returns the stored value, which is 0 unless it
        // was set.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getLiveAdPlayTime.()I", new Object[]{this})).intValue();
        }
        return mLiveAdPlayTime;
    }

    /**
     * 已废弃
     */
    @Deprecated
    public void setLiveAdPlayTime(int mLiveAdPlayTime) {
        // The parameter shadows the field of the same name, which is why the assignment below
        // needs this.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setLiveAdPlayTime.(I)V", new Object[]{this, new Integer(mLiveAdPlayTime)});
            return;
        }
        this.mLiveAdPlayTime = mLiveAdPlayTime;
    }
}
