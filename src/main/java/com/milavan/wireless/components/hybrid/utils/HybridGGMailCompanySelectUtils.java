/*
 * Opens the express company selection page through the Router. selectCompay copies each
 * recommended entry's cpCode and name into LogisticCompanyInfoData. It wraps that list, together
 * with a cp type derived from selectType, in CompanySelectActivity.ExpressCompanyBundle. On every
 * call it also adds an empty last selection and the logistic-detail source tag as extras.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.SelectCompanyModel;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HybridGGMailCompanySelectUtils {

    /**
     * Created lazily on the first getInstance call. The class holds no instance state.
     */
    private static HybridGGMailCompanySelectUtils instance;

    public static HybridGGMailCompanySelectUtils getInstance() {
        if (instance == null) {
            instance = new HybridGGMailCompanySelectUtils();
        }
        return instance;
    }

    public static final String BUNDLE_EXPRESS_COMPANY = "express_company";
    public static final String LAST_SELECT = "last_select";
    public static final String FROM = "from";
    public static final String FROM_LOGISTIC_DETAIL = "from_logistic_page";

    public static final String CP_TYPE_INNERKD = "cp_type_innerkd";
    public static final String CP_TYPE_OUTERKD = "cp_type_outerkd";
    public static final String CP_TYPE_ALL = "cp_type_all";

    /**
     * A copy of CompanySelectActivity.ExpressCompanyBundle; the selection page reads only that
     * one, so selectCompay sends it. The nested cpType constants hold the same strings as the
     * outer ones.
     */
    public static final class ExpressCompanyBundle implements Serializable {
        public static final String CP_TYPE_INNERKD = "cp_type_innerkd";
        public static final String CP_TYPE_OUTERKD = "cp_type_outerkd";
        public static final String CP_TYPE_ALL = "cp_type_all";

        public String cpType;
        public List<LogisticCompanyInfoData> recommendCompanies;
        public String from;

        public ExpressCompanyBundle(String cpType) {
            this.cpType = cpType;
        }
    }

    public static final String FROM_HOME = "from_home";
    public static final String FROM_QUERY_PAGE = "from_query_page";
    public static final String MAILNO = "mailno";

    private HybridGGMailCompanySelectUtils() {

    }

    public void selectCompay(Context context, SelectCompanyModel model) {
        Bundle bundle = new Bundle();

        // With a null model or no recommended companies, no company bundle is attached, but the
        // page still opens with the two string extras.
        if (model != null && model.recommendCps != null && model.recommendCps.size() > 0) {
            String cpType = CP_TYPE_ALL;
            // Mapping example: selectType 0 gives inner, 1 gives outer, and any other value, such
            // as 2, gives all.
            if (model.selectType == 0) {
                cpType = CP_TYPE_INNERKD;
            } else if (model.selectType == 1) {
                cpType = CP_TYPE_OUTERKD;
            } else {
                cpType = CP_TYPE_ALL;
            }
            CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle(cpType);
            // Entries are copied in their original order, and only the code and name are kept.
            List<LogisticCompanyInfoData> list = new ArrayList<>(model.recommendCps.size());
            for (int i = 0; i < model.recommendCps.size(); i++) {
                LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
                logisticCompanyInfoData.companyCode = model.recommendCps.get(i).cpCode;
                logisticCompanyInfoData.companyName = model.recommendCps.get(i).name;
                list.add(logisticCompanyInfoData);
            }
            expressCompanyBundle.recommendCompanies = list;
            bundle.putSerializable(BUNDLE_EXPRESS_COMPANY, expressCompanyBundle);
        }

        // The previous selection is always sent as an empty string.
        bundle.putString(LAST_SELECT, "");
        bundle.putString(FROM, FROM_LOGISTIC_DETAIL);
        // The selection page is reached through this URI, with the bundle attached as extras.
        Router.from(context).withExtras(bundle).toUri("guoguo://go/select_company");
    }

}
