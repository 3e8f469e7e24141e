/*
 * Builds the Bundle arguments for the logistics detail page: one for a scanned mail number and one
 * for a searched mail number with its company. Each bundle holds flat keys and also an "input"
 * string. That string is the JSON of a LogisticDetailWeexParamData built by the matching param
 * method, so the mail number is carried in both forms.
 */
package com.milavan.wireless.logisticsdetail.presentation.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailWeexParamData;

/**
 * 物流详情页关联数据配置
 * bundle、query_source_id等
 */

public class LogisticDetailBundleHelper {

    /**
     * Values for "ld_type": buildBundle uses LD_TYPE_DEFAULT and the scan path uses
     * LD_TYPE_ADD_TO_PACKAGE.
     */
    public static final int LD_TYPE_DEFAULT = 0;

    public static final int LD_TYPE_FIRST = 1;

    public static final int LD_TYPE_FOURTH = 4;

    public static final int LD_TYPE_ADD_TO_PACKAGE = 3;

    public static final String QUERY_SOURCE_SEARCH = "GUOGUOSEARCH";

    /**
     * 扫码
     */
    public static Bundle buildScanCodeBundle(String mailNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", LD_TYPE_ADD_TO_PACKAGE);
        bundle.putString("mail_number", mailNum);
        bundle.putBoolean("is_add_to_package", false);
        // The scan path always writes this fixed querySourceId, whereas buildBundle accepts one
        // from the caller.
        bundle.putString("querySourceId", "68719476736");
        // Because from is LD_TYPE_ADD_TO_PACKAGE, isAddToPackage in the JSON comes out true, even
        // though the flat "is_add_to_package" key above is false.
        LogisticDetailWeexParamData paramData = buildScanCodeParamData(mailNum, LD_TYPE_ADD_TO_PACKAGE, true);
        bundle.putString("input", JSON.toJSONString(paramData));
        return bundle;
    }

    public static Bundle buildBundle(String mailNum, String cpName, String cpCode, boolean isAddToPackage, String clientQuerySource, String querySourceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", LD_TYPE_DEFAULT);
        bundle.putString("mail_number", mailNum);
        bundle.putString("company_name", cpName);
        bundle.putString("company_code", cpCode);
        bundle.putBoolean("is_add_to_package", isAddToPackage);
        bundle.putBoolean("not_show_opt_btn", true);
        bundle.putString("clientQuerySource", clientQuerySource);
        // A null or empty querySourceId falls back to a fixed default value.
        if (TextUtils.isEmpty(querySourceId)) {
            bundle.putString("querySourceId", "68719476738");
        } else {
            bundle.putString("querySourceId", querySourceId);
        }
        // cpName goes only into the flat keys; the JSON payload carries cpCode but no company
        // name.
        LogisticDetailWeexParamData paramData = buildSearchParamData(mailNum, cpName, cpCode, isAddToPackage);
        bundle.putString("input", JSON.toJSONString(paramData));
        return bundle;
    }

    public static LogisticDetailWeexParamData buildScanCodeParamData(String mailNum, int from, boolean isScanCodeOnlyMode){
        LogisticDetailWeexParamData paramData = new LogisticDetailWeexParamData();
        paramData.from = from;
        paramData.isScanCodeOnlyMode = isScanCodeOnlyMode;
        paramData.mailNo = mailNum;
        // This flag is derived, not passed in: it is true only when from equals 3, so from = 0
        // yields false.
        paramData.isAddToPackage = LD_TYPE_ADD_TO_PACKAGE == from;
        return paramData;
    }

    public static LogisticDetailWeexParamData buildSearchParamData(String mailNum, String cpName, String cpCode, boolean isAddToPackage){
        LogisticDetailWeexParamData paramData = new LogisticDetailWeexParamData();
        paramData.from = LD_TYPE_DEFAULT;
        // from is fixed to LD_TYPE_DEFAULT here, so search data never gets the add-to-package
        // derivation used by the scan builder.
        paramData.isSearchOnlyMode = true;
        paramData.mailNo = mailNum;
        paramData.isAddToPackage = isAddToPackage;
        paramData.cpCode = cpCode;
        return paramData;
    }

}
