/*
 * Holds one benefit record tied to an ad: nine string attributes set once through the constructor,
 * plus a received flag that starts false and changes only through setReceived. Every accessor
 * first reads the shared static $ipChange. When it holds an IpChange, the call is handed to
 * ipc$dispatch with a key made of the method name and JVM descriptor, and the arguments are boxed
 * into an Object array; otherwise the field is read or written directly. Being Serializable,
 * instances can be written out whole, while the static hook is never part of that state.
 */
package com.alimm.xadsdk.base.model.detail;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * MRP权益实体类
 */
public class MrpBenefitInfo implements Serializable {
    /**
     * Shared by all instances: a non-null value redirects every method of the class at once, and
     * null leaves the plain field access in place. volatile makes a newly set value visible to
     * other threads, and each method copies it into a local so the check and the dispatch use the
     * same object.
     */
    public static transient volatile IpChange $ipChange;

    // 广告类型
    private String mAdType;
    // 广告标识
    private String mAdImpId;

    // ename
    private String mEname;
    // 结算数据标签（asac）
    private String mAsac;
    // 推广号
    private String mPromotion;
    // 广告位id
    private String mScene;
    // 权益活动唯一标识id
    private String mActEname;
    // 权益名称
    private String mPrizeName;
    // 权益描述信息
    private String mPrizeDesc;

    // 权益是否已发放
    private boolean mReceived;

    /**
     * Takes the nine strings in declaration order with no null or empty check, so any of them may
     * be null and its getter will then return null. All parameters share type String, so swapping
     * two arguments would not be caught by the compiler.
     */
    public MrpBenefitInfo(String adType, String adImpId, String ename, String asac, String promotion,
                          String scene, String actEname, String prizeName, String prizeDesc) {

        this.mAdType = adType;
        this.mAdImpId = adImpId;
        this.mEname = ename;
        this.mAsac = asac;
        this.mPromotion = promotion;
        this.mScene = scene;
        this.mActEname = actEname;
        this.mPrizeName = prizeName;
        this.mPrizeDesc = prizeDesc;

        // Explicit even though false is the boolean default, so a new benefit always starts as not
        // yet received.
        this.mReceived = false;
    }

    /**
     * 广告类型
     */
    public String getAdType() {
        // The same pattern repeats in every accessor below: a null field fails instanceof, so only
        // a set hook takes the dispatch branch.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The key is the method name, a dot, then its JVM descriptor, here no arguments and a
            // String result; the Object array carries this as its first element, and the result is
            // cast back to String.
            return (String) ipChange.ipc$dispatch("getAdType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mAdType;
        }
    }

    public void setAdType(String adType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Setters pass the new value after this in the array and return nothing, so when the
            // hook is set the field is not written by this method.
            ipChange.ipc$dispatch("setAdType.(Ljava/lang/String;)V", new Object[]{this, adType});
        } else {
            this.mAdType = adType;
        }
    }

    /**
     * 广告标识
     */
    public String getAdImpId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAdImpId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mAdImpId;
        }
    }

    public void setAdImpId(String adImpId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAdImpId.(Ljava/lang/String;)V", new Object[]{this, adImpId});
        } else {
            this.mAdImpId = adImpId;
        }
    }

    /**
     * ename
     */
    public String getEname() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getEname.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mEname;
        }
    }

    public void setEname(String ename) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEname.(Ljava/lang/String;)V", new Object[]{this, ename});
        } else {
            this.mEname = ename;
        }
    }

    /**
     * 结算数据标签
     */
    public String getAsac() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAsac.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mAsac;
        }
    }

    public void setAsac(String asac) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAsac.(Ljava/lang/String;)V", new Object[]{this, asac});
        } else {
            this.mAsac = asac;
        }
    }

    /**
     * 推广号
     */
    public String getPromotion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPromotion.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mPromotion;
        }
    }

    public void setPromotion(String promotion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPromotion.(Ljava/lang/String;)V", new Object[]{this, promotion});
        } else {
            this.mPromotion = promotion;
        }
    }

    /**
     * 广告位
     */
    public String getScene() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getScene.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mScene;
        }
    }

    public void setScene(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScene.(Ljava/lang/String;)V", new Object[]{this, scene});
        } else {
            this.mScene = scene;
        }
    }

    /**
     * 权益活动唯一标识
     */
    public String getActEname() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActEname.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mActEname;
        }
    }

    public void setActEname(String actEname) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActEname.(Ljava/lang/String;)V", new Object[]{this, actEname});
        } else {
            this.mActEname = actEname;
        }
    }

    /**
     * 权益名称
     */
    public String getPrizeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPrizeName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mPrizeName;
        }
    }

    public void setPrizeName(String prizeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrizeName.(Ljava/lang/String;)V", new Object[]{this, prizeName});
        } else {
            this.mPrizeName = prizeName;
        }
    }

    /**
     * 权益描述信息
     */
    public String getPrizeDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPrizeDesc.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mPrizeDesc;
        }
    }

    public void setPrizeDesc(String prizeDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrizeDesc.(Ljava/lang/String;)V", new Object[]{this, prizeDesc});
        } else {
            this.mPrizeDesc = prizeDesc;
        }
    }

    /**
     * 权益是否已发放
     */
    public boolean isReceived() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Boolean and unboxed, so a null result here would
            // throw NullPointerException instead of returning false.
            return ((Boolean) ipChange.ipc$dispatch("isReceived.()Z", new Object[]{this})).booleanValue();
        } else {
            return mReceived;
        }
    }

    public void setReceived(boolean received) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed with Boolean.valueOf because the argument array holds only
            // objects.
            ipChange.ipc$dispatch("setReceived.(Z)V", new Object[]{this, Boolean.valueOf(received)});
        } else {
            this.mReceived = received;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Only mEname is included, so two records that differ only in other fields print the
            // same; with a null ename the output reads mEname=null.
            return "{MrpBenefitInfo:mEname=" + mEname + "}";
        }
    }
}
