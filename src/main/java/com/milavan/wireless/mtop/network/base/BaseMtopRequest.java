/*
 * Fills public API name, version and flag fields from the four abstract methods each subclass
 * implements.
 */
package com.milavan.wireless.mtop.network.base;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class BaseMtopRequest implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;
    public String API_NAME;
    public String VERSION;
    public boolean NEED_ECODE;
    public boolean NEED_SESSION;

    /**
     * These overrides run before any subclass field initializer or constructor body, so they must
     * not depend on subclass state.
     */
    public BaseMtopRequest() {
        API_NAME = apiName();
        VERSION = version();
        NEED_ECODE = needECode();
        NEED_SESSION = needSession();
    }

    public abstract String apiName();

    public abstract String version();

    public abstract boolean needECode();

    public abstract boolean needSession();
}
