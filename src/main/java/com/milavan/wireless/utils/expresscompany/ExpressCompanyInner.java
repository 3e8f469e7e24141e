/*
 * Catalog of type "innerkd", a lazily created single instance backed by
 * express_company_innerkd.json and its own storage keys, whose favorite changes are copied into
 * the "all" catalog.
 */
package com.milavan.wireless.utils.expresscompany;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

public class ExpressCompanyInner extends ExpressCompany {
    
    private static final String FILE_NAME = "express_company_innerkd.json";
    
    private static ExpressCompanyInner mInstance = null;
    
    /**
     * The first call loads data through MilavanApplication.getInstance().
     */
    public synchronized static ExpressCompanyInner getInstance() {
        if (null == mInstance) {
            mInstance = new ExpressCompanyInner();
        }
        
        return mInstance;
    }
    
    private ExpressCompanyInner() {
        
    }
    
    @Override
    public String getAssetsFileName() {
        return FILE_NAME;
    }
    
    @Override
    public String getSharedPreKey() {
        return "cached_app_company_info_innerkd";
    }
    
    @Override
    public String getSharedPreKeyForFavor() {
        return "cached_favor_company_info_innerkd";
    }

    @Override
    public String getCpType() {
        return "innerkd";
    }

    /**
     * Only saveFavorOrNot is called on the "all" catalog, which writes without syncing further, so
     * the outer catalog is never touched from here.
     */
    @Override
    public void syncFavorOrNot(LogisticCompanyInfoData cpModel, boolean isFavor) {

        // 同步收到all里，那么another就不需要了
        ExpressCompanyAll.getInstance().saveFavorOrNot(cpModel, isFavor);
    }
}
