/*
 * Catalog of type "outerkd", a lazily created single instance backed by
 * express_company_outerkd.json and its own storage keys, whose favorite changes are copied into
 * the "all" catalog.
 */
package com.milavan.wireless.utils.expresscompany;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

public class ExpressCompanyOuter extends ExpressCompany  {
    
    private static final String FILE_NAME = "express_company_outerkd.json";

    private static ExpressCompanyOuter mInstance = null;

    /**
     * The first call loads data through MilavanApplication.getInstance().
     */
    public synchronized static ExpressCompanyOuter getInstance() {
        if (null == mInstance) {
            mInstance = new ExpressCompanyOuter();
        }
        
        return mInstance;
    }
    
    private ExpressCompanyOuter() {
        
    }
    
    @Override
    public String getAssetsFileName() {
        return FILE_NAME;
    }
    
    @Override
    public String getSharedPreKey() {
        return "cached_app_company_info_outerkd";
    }
    
    @Override
    public String getSharedPreKeyForFavor() {
        return "cached_favor_company_info_outerkd";
    }

    @Override
    public String getCpType() {
        return "outerkd";
    }

    /**
     * Only saveFavorOrNot is called on the "all" catalog, which writes without syncing further, so
     * the inner catalog is never touched from here.
     */
    @Override
    public void syncFavorOrNot(LogisticCompanyInfoData cpModel, boolean isFavor) {

        // 同步收到all里，那么another就不需要了
        ExpressCompanyAll.getInstance().saveFavorOrNot(cpModel, isFavor);
    }
}
