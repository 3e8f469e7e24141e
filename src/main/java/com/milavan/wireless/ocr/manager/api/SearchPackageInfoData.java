/*
 * Holds one package search result as delivered by the search request, with optional nested blocks
 * for package state, a note dialog and a guide tip. The fields are public and are set from the
 * response or by callers. copy moves them over from another instance, and getLpcCoreData turns the
 * logistics part of packageInfo into a small JSON string.
 */
package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchPackageInfoData implements Serializable, IMTOPDataObject{

    // 提示语
    public static final int QUERY_NOTE_TYPE_TIPS = 1;
    // 弹窗警示语
    public static final int QUERY_NOTE_TYPE_ALERT = 2;
    // 提示语+弹窗同时展示
    public static final int QUERY_NOTE_TYPE_TIPS_RULES = 3;

    public String mailNo;

    // 用户输入的原始单号
    public String customer_original_mailno_string;

    // 搜索结果点击跳转URL
    public String jumpUrl;

    // 搜索结果title
    public String title;

    // 搜索结果得subTitle
    public String subTitle;

    // 搜索时的提示语
    public String tipInfo;

    // 查询成功时的提示框（提示/警告）
    public QueryNote queryNote;

    // 查询成功后的引导提示条
    public QueryNoteTip queryNoteTip;

    public PackageInfo packageInfo;

    /**
     * This is a shallow copy: nested objects are shared, not cloned.
     * customer_original_mailno_string is not copied, so the target keeps its own stamp. A null
     * source changes nothing.
     */
    public void copy(SearchPackageInfoData other) {
        if (other == null) {
            return;
        }

        mailNo = other.mailNo;
        jumpUrl = other.jumpUrl;
        title = other.title;
        subTitle = other.subTitle;
        tipInfo = other.tipInfo;
        queryNote = other.queryNote;
        queryNoteTip = other.queryNoteTip;
        packageInfo = other.packageInfo;
    }

    /**
     * Returns an empty string when there is no packageInfo. Empty strings are skipped as well as
     * nulls, and fastjson leaves null fields out by default. For example, logisticsStatus "X" with
     * both other fields empty becomes {"status":"X"}.
     */
    public String getLpcCoreData() {
        if (packageInfo != null) {
            LpcCoreData lpcCoreData = new LpcCoreData();
            if (!TextUtils.isEmpty( packageInfo.logisticsStatus)) {
                lpcCoreData.status = packageInfo.logisticsStatus;
            }
            if (!TextUtils.isEmpty( packageInfo.logisticsGmtModified)) {
                lpcCoreData.logisticsGmtModified = packageInfo.logisticsGmtModified;
            }
            if (!TextUtils.isEmpty( packageInfo.lastLogisticDetail)) {
                lpcCoreData.lastLogisticDetail = packageInfo.lastLogisticDetail;
            }
            return JSON.toJSONString(lpcCoreData);
        }
        return "";
    }

    public static class PackageInfo implements Serializable, IMTOPDataObject {
        public String logisticsStatus;
        public String logisticsGmtModified;
        public String lastLogisticDetail;

        public String partnerCode;
        public String partnerName;
        public String partnerLogoUrl;

        public String remarkTemplateId;
        public String remarkTag;
        public String remarkPictureURL;
        public String remarkPictureText;
        public String remarkBackgroundImageURL;
        public String forwardTag;

        public boolean inPackageList;
        public String packageId;
        public String userRemark;
    }

    public static class QueryNote implements Serializable, IMTOPDataObject {
        public String imageUrl;
        public String title;
        public String message;
        /**
         * This field is boxed, so it is null when the response omits it. Unboxing it without a
         * null check would throw.
         */
        public Integer noteType;
    }

    public static class QueryNoteTip implements Serializable, IMTOPDataObject {
        public String message;
        public String highlightText;
        public String clickUrl;
    }

    /**
     * The JSON shape written by getLpcCoreData. Its status key is filled from logisticsStatus.
     */
    public static class LpcCoreData implements IMTOPDataObject {
        public  String status;
        public  String lastLogisticDetail;
        public  String logisticsGmtModified;
    }
}
