package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * What the customer-app login is set up with: context, environment, ttid, product version, the
 * app's settings provider, the tenant and the gateway instance id of its requests.
 */
public class CnmcConfigInfo {
    private Context context;
    private CnmcEnvEnum envEnum = CnmcEnvEnum.ONLINE;
    private String ttid;
    private String productVersion;
    private CnmcDefaultAppProvider appProvider;
    private CnmTenantEnum tenant;
    private String cnMtopInstantId;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CnmcEnvEnum getEnvEnum() {
        return envEnum;
    }

    public void setEnvEnum(CnmcEnvEnum envEnum) {
        this.envEnum = envEnum;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public CnmcDefaultAppProvider getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(CnmcDefaultAppProvider appProvider) {
        this.appProvider = appProvider;
    }

    public void setTenant(CnmTenantEnum tenant) {
        this.tenant = tenant;
    }

    public String getCnMtopInstantId() {
        return cnMtopInstantId;
    }

    public void setCnMtopInstantId(String cnMtopInstantId) {
        this.cnMtopInstantId = cnMtopInstantId;
    }
}
