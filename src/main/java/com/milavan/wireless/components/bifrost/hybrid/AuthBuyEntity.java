package com.milavan.wireless.components.bifrost.hybrid;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The operation config of package purchase authorization: whether the server controls packages and
 * whether the purchase, self-apply and share authorization entries show (all on unless it says).
 */
public class AuthBuyEntity extends BaseAdsBean {

    private boolean isServerControlPackage = true;
    private boolean openBuyAuthConfig = true;
    private boolean applySelfAuthShow = true;
    private boolean shareAuthShow = true;

    public boolean getIsServerControlPackage() {
        return isServerControlPackage;
    }

    public void setIsServerControlPackage(boolean isServerControlPackage) {
        this.isServerControlPackage = isServerControlPackage;
    }

    public boolean getOpenBuyAuthConfig() {
        return openBuyAuthConfig;
    }

    public void setOpenBuyAuthConfig(boolean openBuyAuthConfig) {
        this.openBuyAuthConfig = openBuyAuthConfig;
    }

    public boolean getApplySelfAuthShow() {
        return applySelfAuthShow;
    }

    public void setApplySelfAuthShow(boolean applySelfAuthShow) {
        this.applySelfAuthShow = applySelfAuthShow;
    }

    public boolean getShareAuthShow() {
        return shareAuthShow;
    }

    public void setShareAuthShow(boolean shareAuthShow) {
        this.shareAuthShow = shareAuthShow;
    }
}
