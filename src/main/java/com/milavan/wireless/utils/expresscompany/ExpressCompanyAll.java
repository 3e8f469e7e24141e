/*
 * Combined catalog of type "all", created lazily as one shared instance, backed by
 * express_company_all.json and its own pair of storage keys; favorite changes made here are
 * forwarded to the inner and outer catalogs.
 */
package com.milavan.wireless.utils.expresscompany;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

public class ExpressCompanyAll extends ExpressCompany {

    private static final String FILE_NAME = "express_company_all.json";

    private static ExpressCompanyAll mInstance = null;

    /**
     * The first call loads data through MilavanApplication.getInstance(), which must already be
     * available.
     */
    public synchronized static ExpressCompanyAll getInstance() {
        // Synchronized so only one thread runs the constructor, which loads catalog data
        // immediately.
        if (null == mInstance) {
            mInstance = new ExpressCompanyAll();
        }

        return mInstance;
    }

    private ExpressCompanyAll() {

    }

    @Override
    public String getAssetsFileName() {
        return FILE_NAME;
    }

    @Override
    public String getSharedPreKey() {
        return "cached_app_company_info_all";
    }

    @Override
    public String getSharedPreKeyForFavor() {
        return "cached_favor_company_info_all";
    }

    @Override
    public String getCpType() {
        return "all";
    }

    /**
     * Favoring tests each catalog's getCPMap().containsKey with the company object itself, inner
     * first, then outer, and saves to the first that matches or else to both; unfavoring saves to
     * both. Those saves do not sync back here.
     */
    @Override
    public void syncFavorOrNot(LogisticCompanyInfoData cpModel, boolean isFavor) {

        if (isFavor) {
            // 收藏
            if (ExpressCompanyInner.getInstance().getCPMap().containsKey(cpModel)) {
                ExpressCompanyInner.getInstance().saveFavorOrNot(cpModel, isFavor);
            } else if (ExpressCompanyOuter.getInstance().getCPMap().containsKey(cpModel)) {
                ExpressCompanyOuter.getInstance().saveFavorOrNot(cpModel, isFavor);
            } else {
                ExpressCompanyInner.getInstance().saveFavorOrNot(cpModel, isFavor);
                ExpressCompanyOuter.getInstance().saveFavorOrNot(cpModel, isFavor);
            }
        } else {
            // 取消收藏
            ExpressCompanyInner.getInstance().saveFavorOrNot(cpModel, isFavor);
            ExpressCompanyOuter.getInstance().saveFavorOrNot(cpModel, isFavor);
        }
    }
}
