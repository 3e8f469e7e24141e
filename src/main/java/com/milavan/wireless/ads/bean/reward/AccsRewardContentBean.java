/*
 * Holds the content of a reward message for a third-party platform: its expiry time, card type,
 * the toast and popup display fields, tracking number, carrier code and a list of popup detail
 * entries. An instance is built from JSON through one of the two fromJson overloads, or rebuilt
 * from a Parcel through CREATOR. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The nested RewardContentDetailBean list travels as a typed list, so
 * that class must keep its own read and write order matched.
 */
package com.milavan.wireless.ads.bean.reward;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 三方平台参与领取红包
 */
public class AccsRewardContentBean implements Parcelable, IMTOPDataObject {
    /**
     * accs推送消息过期时间
     */
    public String accsPushExpireTime;
    /**
     * 窗口类型
     */
    public String cardType;
    /**
     * toast小icon框+小文案
     */
    public String toastIconImg;
    public String toastDesc;
    /**
     * popup退出窗使用 标题图片
     */
    public String popupTitleImg;
    /**
     * popup 退出窗内容详情
     */
    public List<RewardContentDetailBean> popupContentDetail;
    /**
     * 单号
     */
    public String mailNo;
    /**
     * 快递公司code
     */
    public String cpCode;
    /**
     * popup 退出窗图片
     */
    public String popupImg;
    /**
     * popup 退出窗图片跳转链接
     */
    public String popupImgJumpUrl;


    public AccsRewardContentBean() {

    }

    /**
     * Reads fields in the same order as writeToParcel. If they drift apart, each later string
     * lands in the wrong field. The detail list is rebuilt through
     * RewardContentDetailBean.CREATOR, and a list written as null comes back as null.
     */
    public AccsRewardContentBean(Parcel in) {
        accsPushExpireTime = in.readString();
        cardType = in.readString();
        toastIconImg = in.readString();
        toastDesc = in.readString();
        popupTitleImg = in.readString();
        popupContentDetail = in.createTypedArrayList(RewardContentDetailBean.CREATOR);
        mailNo = in.readString();
        cpCode = in.readString();
        popupImg = in.readString();
        popupImgJumpUrl = in.readString();
    }

    /**
     * Parcelable requires this static field, which Android uses to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<AccsRewardContentBean> CREATOR = new Creator<AccsRewardContentBean>() {
        @Override
        public AccsRewardContentBean createFromParcel(Parcel in) {
            return new AccsRewardContentBean(in);
        }

        @Override
        public AccsRewardContentBean[] newArray(int size) {
            return new AccsRewardContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accsPushExpireTime);
        dest.writeString(cardType);
        dest.writeString(toastIconImg);
        dest.writeString(toastDesc);
        dest.writeString(popupTitleImg);
        // writeTypedList writes a null list as a length of -1, so createTypedArrayList on the
        // reading side returns null rather than an empty list.
        dest.writeTypedList(popupContentDetail);
        dest.writeString(mailNo);
        dest.writeString(cpCode);
        dest.writeString(popupImg);
        dest.writeString(popupImgJumpUrl);
    }
    
    /**
     * Returns null for a null or empty string. fastjson fills the public fields whose names match
     * the JSON keys and leaves unmatched fields null. Any Throwable from parsing is logged and
     * becomes null, so callers must null-check the result.
     */
    public static AccsRewardContentBean fromJson(String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            return JSON.parseObject(json, AccsRewardContentBean.class);
        }catch (Throwable e) {
            // The log entry includes the whole raw JSON text, which helps when tracing a malformed
            // message.
            ServiceLocator.INSTANCE.getLog2().e("AccsRewardContentBean", "parse error:" + json, e);
        }
        return null;
    }
    
    /**
     * Same contract as the String overload, but it converts an already-parsed JSONObject without
     * parsing text again. A null input returns null, and a failed conversion is logged and also
     * returns null.
     */
    public static AccsRewardContentBean fromJson(JSONObject main) {
        if(main == null){
            return null;
        }
        try {
            return main.toJavaObject(AccsRewardContentBean.class);
        }catch (Throwable e) {
            ServiceLocator.INSTANCE.getLog2().e("AccsRewardContentBean", "parse error:" + main, e);
        }
        return null;
    }
}
