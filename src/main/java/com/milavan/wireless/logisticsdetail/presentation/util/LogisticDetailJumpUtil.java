/*
 * Builds the argument Bundles for opening the logistics detail page. Each Bundle pairs plain keys
 * with an "input" entry holding a LogisticDetailWeexParamData serialized to JSON.
 * buildMailNoBundle serves an entry that knows only the mail number: it is marked
 * FROM_ADD_TO_PACKAGE and scan-code-only. buildCompanyBundle serves a search entry with a known
 * company: it is marked FROM_SEARCH and search-only. Each Bundle builder calls its matching param
 * builder, so the Bundle's ld_type and the JSON's from field carry the same value.
 */
package com.milavan.wireless.logisticsdetail.presentation.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailWeexParamData;

public class LogisticDetailJumpUtil {

    /**
     * Values stored under ld_type and in the param's from field.
     */
    public static final int FROM_SEARCH = 0;
    public static final int FROM_ENTRY_1 = 1;
    public static final int FROM_ADD_TO_PACKAGE = 3;
    public static final int FROM_ENTRY_4 = 4;

    public static final String SOURCE_GUOGUO_SEARCH = "GUOGUOSEARCH";


    public static Bundle buildMailNoBundle(String mailNo) {
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", FROM_ADD_TO_PACKAGE);
        bundle.putString("mail_number", mailNo);
        bundle.putBoolean("is_add_to_package", false);
        // A fixed query source id, unlike buildCompanyBundle, which lets the caller supply one.
        bundle.putString("querySourceId", "68719476736");
        bundle.putString("input", JSON.toJSONString(buildWeexParam(mailNo, FROM_ADD_TO_PACKAGE, true)));
        return bundle;
    }

    public static Bundle buildCompanyBundle(String mailNo, String companyName, String companyCode,
                                            boolean isAddToPackage, String clientQuerySource,
                                            String querySourceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", FROM_SEARCH);
        bundle.putString("mail_number", mailNo);
        bundle.putString("company_name", companyName);
        bundle.putString("company_code", companyCode);
        bundle.putBoolean("is_add_to_package", isAddToPackage);
        bundle.putBoolean("not_show_opt_btn", true);

        bundle.putString("clientQuerySource", clientQuerySource);
        // A null or empty querySourceId falls back to a fixed default id.
        if (TextUtils.isEmpty(querySourceId)) {
            bundle.putString("querySourceId", "68719476738");
        } else {
            bundle.putString("querySourceId", querySourceId);
        }
        bundle.putString("input", JSON.toJSONString(buildSearchWeexParam(mailNo, companyName, companyCode, isAddToPackage)));
        return bundle;
    }

    /**
     * isAddToPackage is derived from from: from 3 gives true, from 0 or 4 gives false.
     */
    public static LogisticDetailWeexParamData buildWeexParam(String mailNo, int from, boolean isScanCodeOnlyMode) {
        LogisticDetailWeexParamData weexParamData = new LogisticDetailWeexParamData();
        weexParamData.from = from;
        weexParamData.isScanCodeOnlyMode = isScanCodeOnlyMode;
        weexParamData.mailNo = mailNo;
        weexParamData.isAddToPackage = FROM_ADD_TO_PACKAGE == from;
        return weexParamData;
    }

    public static LogisticDetailWeexParamData buildSearchWeexParam(String extraMailNo, String companyName, String companyCode,
                                                             boolean isAddToPackage) {
        LogisticDetailWeexParamData weexParamData = new LogisticDetailWeexParamData();
        // 0 equals FROM_SEARCH, matching the ld_type written by buildCompanyBundle.
        weexParamData.from = 0;
        weexParamData.isSearchOnlyMode = true;
        weexParamData.mailNo = extraMailNo;
        weexParamData.isAddToPackage = isAddToPackage;
        // The company code travels as cpCode; companyName is not written into the param.
        weexParamData.cpCode = companyCode;
        return weexParamData;
    }
}
