/*
 * Request bean for queryActiveIcon, holding the API name, version and two flags with defaults,
 * plus one optional feature string. Each accessor reads or writes its field directly, and feature
 * stays null until set.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nbmarketcenter.MarketDiscoveryIconService.queryActiveIcon";
    private String VERSION = "1.0";
    /**
     * NEED_ECODE starts false here while NEED_SESSION starts true; flipping either through its
     * setter changes only this instance.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private String feature = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
