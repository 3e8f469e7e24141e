/*
 * Query result holding a pingjia URL and two Boolean flags that both start as false; unlike the
 * other payloads here, it does not implement IMTOPDataObject.
 */
package com.milavan.wireless.mtop.response.data;

public class QueryLogisticPingjiaResponseData {
    private String pingjiaUrl;

    private Boolean showPingjiaEnter = false;


    private Boolean hasBeenPingjia = false;


    public String getPingjiaUrl() {
        return pingjiaUrl;
    }

    /**
     * The parameter is named result but is stored as the pingjia URL.
     */
    public void setPingjiaUrl(String result) {
        this.pingjiaUrl = result;
    }

    public Boolean getHasBeenPingjia() {
        return hasBeenPingjia;
    }

    /**
     * Passing null replaces the false default, so the matching getter can then return null.
     */
    public void setHasBeenPingjia(Boolean hasBeenPingjia) {
        this.hasBeenPingjia = hasBeenPingjia;
    }

    public Boolean getShowPingjiaEnter() {
        return showPingjiaEnter;
    }

    public void setShowPingjiaEnter(Boolean showPingjiaEnter) {
        this.showPingjiaEnter = showPingjiaEnter;
    }
}
