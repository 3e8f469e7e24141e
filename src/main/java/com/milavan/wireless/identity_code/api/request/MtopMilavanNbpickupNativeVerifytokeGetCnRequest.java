/*
 * Request object for one mtop API call. It holds the API name, the version and two flags,
 * NEED_ECODE and NEED_SESSION, as per-instance fields with defaults, and exposes them through
 * getters and setters. Each accessor first checks the static $ipChange field. When that field is
 * set, the accessor forwards the call to it and returns its result instead of reading or writing
 * the field.
 */
package com.milavan.wireless.identity_code.api.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupNativeVerifytokeGetCnRequest implements IMTOPDataObject {
    /**
     * When non-null, this takes over every accessor below. Because it is static, it affects all
     * instances at once.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These defaults belong to each instance and can be replaced through the setters. A setter
     * call changes only that one object.
     */
    private String API_NAME = "mtop.milavan.nbpickup.native.verifytoke.get.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("ad3bbbb3", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("85191523", new Object[]{this, api_name});
            return;
        }
        this.API_NAME = api_name;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a81d7b97", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("62958027", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatch result is unboxed to boolean, so a null return from the dispatcher
            // would throw NullPointerException here.
            return (Boolean) change.ipc$dispatch("35834a7e", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6759b162", new Object[]{this, new Boolean(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (change != null) {
            // The result is unboxed here too, so a null from the dispatcher throws
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("64348f02", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bdf9ab5e", new Object[]{this, new Boolean(needSession)});
            return;
        }
        this.NEED_SESSION = needSession;
    }
}
