/*
 * Carries the parameters for opening the logistic detail page and passes them between components
 * as a Parcelable. The fields are public and are set directly by callers. The Parcel constructor
 * reads the same 22 values, in the same order, that writeToParcel writes. getCacheKey builds the
 * data key from the identifying fields, and isShowSaveToPackageListView applies the package-list
 * flag only when a mail number and carrier code are present.
 */
package com.taobao.cainiao.logistic.ui.view.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LogisticDetailEntryParam implements Parcelable {

    /**
     * Default for logisticsStatus; objects built with the no-argument constructor start with this
     * value.
     */
    public static final String STATUS_LOCAL = "LOCAL";

    /**
     * 客户端查询来源 ID
     */
    public String querySourceId;
    /**
     * 客户端查询来源
     */
    public String clientQuerySource;
    /**
     * 是否私密包裹
     */
    public boolean privatePack;
    /**
     * YC_CENTER : 运单管理入口请求logisticDetail
     * MY_CENTER : 我的cnb请求logisticDetail
     */
    public String from;
    /**
     * 进入logistic detail的渠道类型
     * APP_2_CNB : 从外部App使用url直接跳转进入logistic detail
     * IN_CNB : 默认
     */
    public String comefrom;
    /**
     * 淘宝交易ID，可以唯一确定物流包裹
     */
    public String tradeId;
    /**
     * 包裹ID，可以唯一确定物流包裹
     */
    public long packageId;

    /**
     * 订单号 ,需跟mailNo结合使用
     */
    public String orderCode;

    /**
     * 物流单号
     */
    public String mailNo;

    /**
     * 快递公司code
     */
    public String cpCode;

    /**
     * 是否将该物流包裹保存到我的包裹
     */
    public boolean saveToPackageList;

    /**
     * 是否同时将该物流包裹保存到物流历史
     */
    public boolean saveToHistory;

    /**
     * 物流类型，目前仅一码多物流区分 ytoOrder  ytoCarNO两种
     */
    public String logisticsTime;

    /**
     * 物流状态
     * 目前logisticsStatus为LOCAL表示使用本地物流
     */
    public String logisticsStatus = STATUS_LOCAL;

    public String userRemark;

    /**
     * 是否显示切换包裹底图
     */
    public boolean showSaveToPackageListView;

    /**
     * 扩展参数
     * key - value 对参数
     */
    public String extParams;

    public String lpcCoreData;

    /**
     * 是否仅打开physcialDetail
     */
    public boolean onlyShowDetail;


    public LogisticDetailEntryParam() {
    }

    /**
     * The key the page's data is cached under: packageId_mailNo_cpCode_orderCode (a missing
     * field reads "null").
     */
    public String getCacheKey() {
        // For example, packageId 0, mailNo "SF1" and cpCode "YTO" with no orderCode give
        // "0_SF1_YTO_null".
        return packageId + "_" + mailNo + "_" + cpCode + "_" + orderCode;
    }

    /**
     * Values are read in exactly the write order of writeToParcel. To add a field, insert it at
     * the same position in both methods, or every later value shifts. slowWillPayExperienceUrl is
     * not among them, so an object rebuilt from a Parcel leaves it null.
     */
    protected LogisticDetailEntryParam(Parcel in) {
        tradeId = in.readString();
        packageId = in.readLong();
        orderCode = in.readString();
        mailNo = in.readString();
        cpCode = in.readString();
        appName = in.readString();
        comefrom = in.readString();
        from = in.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        saveToPackageList = in.readByte() != 0;
        onlyShowDetail = in.readByte() != 0;
        saveToHistory = in.readByte() != 0;
        logisticsTime = in.readString();
        // This replaces the LOCAL default with whatever was written, including null.
        logisticsStatus = in.readString();
        privatePack = in.readByte() != 0;
        clientQuerySource = in.readString();
        querySourceId = in.readString();
        lpcCoreData = in.readString();
        userRemark = in.readString();
        extParams = in.readString();
        showSaveToPackageListView = in.readByte() != 0;
        querySpm = in.readString();
        showRemarkGuide = in.readByte() != 0;
    }

    public boolean isShowSaveToPackageListView() {
        // True only when the flag is set and both mailNo and cpCode are non-empty. For example,
        // the flag set with cpCode "" gives false.
        return showSaveToPackageListView && !TextUtils.isEmpty(mailNo) && !TextUtils.isEmpty(cpCode);
    }

    /**
     * 应用名称,渠道字段
     */
    public String appName;
    /** Where the query came from (spm), when the page was opened by one. */
    public String querySpm;
    /** The page of the pay-later experience to open from the detail (none: not offered). */
    public String slowWillPayExperienceUrl;
    /** Whether the page shows the guide to add a remark. */
    public boolean showRemarkGuide;

    /**
     * Android finds this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<LogisticDetailEntryParam> CREATOR = new Creator<LogisticDetailEntryParam>() {
        @Override
        public LogisticDetailEntryParam createFromParcel(Parcel in) {
            return new LogisticDetailEntryParam(in);
        }

        @Override
        public LogisticDetailEntryParam[] newArray(int size) {
            return new LogisticDetailEntryParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor exactly.
        dest.writeString(tradeId);
        dest.writeLong(packageId);
        dest.writeString(orderCode);
        dest.writeString(mailNo);
        dest.writeString(cpCode);
        dest.writeString(appName);
        dest.writeString(comefrom);
        dest.writeString(from);
        dest.writeByte(saveToPackageList ? (byte) 1 : (byte) 0);
        dest.writeByte(onlyShowDetail ? (byte) 1 : (byte) 0);
        dest.writeByte(saveToHistory ? (byte) 1 : (byte) 0);
        dest.writeString(logisticsTime);
        dest.writeString(logisticsStatus);
        dest.writeByte(privatePack ? (byte) 1 : (byte) 0);
        dest.writeString(clientQuerySource);
        dest.writeString(querySourceId);
        dest.writeString(lpcCoreData);
        dest.writeString(userRemark);
        dest.writeString(extParams);
        dest.writeByte(showSaveToPackageListView ? (byte) 1 : (byte) 0);
        // querySpm and showRemarkGuide are declared after the methods, but they are still written
        // last, matching the final two reads.
        dest.writeString(querySpm);
        dest.writeByte(showRemarkGuide ? (byte) 1 : (byte) 0);
    }
}
