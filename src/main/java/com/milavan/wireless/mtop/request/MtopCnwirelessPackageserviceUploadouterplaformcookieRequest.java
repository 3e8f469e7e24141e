/*
 * Request object for the cookie-upload Mtop call, holding the API name, version and two flags in
 * private fields with fixed defaults. The payload is domain, authorizationType, userAgent,
 * cookieModels and source, all strings starting as null. Each field has a getter and setter. All
 * accessors except those for source first check $ipChange and, when a handler is set, forward the
 * call to it instead of touching the field.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.nblogisticdata.cookie.uploadcookie
 *
 * @version 1.0
 */
public class MtopCnwirelessPackageserviceUploadouterplaformcookieRequest implements IMTOPDataObject {
    /**
     * Static, so setting one handler affects the accessors of every instance of this class.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.milavan.nblogisticdata.cookie.uploadcookie
     */
    private String API_NAME = "mtop.milavan.nblogisticdata.cookie.uploadcookie";
    /**
     * default : 1.0
     */
    private String VERSION = "1.0";
    /**
     * default : true
     */
    private boolean NEED_ECODE = true;
    /**
     * default : true
     */
    private boolean NEED_SESSION = true;
    /**
     * Each data field below starts as null and changes only through its setter.
     */
    private String domain = null;
    private String authorizationType = null;
    private String userAgent = null;
    /**
     * Held as one String; this class does no encoding or parsing of it.
     */
    private String cookieModels = null;
    private String source = null;

    /**
     * getter method
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The handler's result is cast to String, so it must be a String or null.
            return (String) ipChange.ipc$dispatch("ad3bbbb3", new Object[]{this});
        }
        return this.API_NAME;
    }

    /**
     * setter method
     */
    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85191523", new Object[]{this, API_NAME});
            return;
        }
        // Replaces the API name on this instance only; the default applies again to new instances.
        this.API_NAME = API_NAME;
    }

    /**
     * getter method
     */
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a81d7b97", new Object[]{this});
        }
        return this.VERSION;
    }

    /**
     * setter method
     */
    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("62958027", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    /**
     * getter method
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The boolean cast unboxes the handler's result, which must be a non-null Boolean or
            // the call throws.
            return (boolean) ipChange.ipc$dispatch("35834a7e", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    /**
     * setter method
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The flag is wrapped with Boolean.valueOf so it fits in the Object array.
            ipChange.ipc$dispatch("6759b162", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * getter method
     */
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Same rule as isNEED_ECODE: the handler must hand back a Boolean.
            return (boolean) ipChange.ipc$dispatch("64348f02", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    /**
     * setter method
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdf9ab5e", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * getter method
     */
    public String getDomain() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6fba2f7f", new Object[]{this});
        }
        return this.domain;
    }

    /**
     * setter method
     */
    public void setDomain(String domain) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2735add7", new Object[]{this, domain});
            return;
        }
        // The domain is stored as given, with no null or format check.
        this.domain = domain;
    }

    /**
     * getter method
     */
    public String getAuthorizationType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("acdedc7c", new Object[]{this});
        }
        return this.authorizationType;
    }

    /**
     * setter method
     */
    public void setAuthorizationType(String authorizationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec7bbae2", new Object[]{this, authorizationType});
            return;
        }
        // Stored unchanged; any string or null is accepted.
        this.authorizationType = authorizationType;
    }

    /**
     * getter method
     */
    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c888a235", new Object[]{this});
        }
        return this.userAgent;
    }

    /**
     * setter method
     */
    public void setUserAgent(String userAgent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cac96049", new Object[]{this, userAgent});
            return;
        }
        // The user agent string is kept verbatim; nothing here trims or validates it.
        this.userAgent = userAgent;
    }

    /**
     * getter method
     */
    public String getCookieModels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e1747d15", new Object[]{this});
        }
        return this.cookieModels;
    }

    /**
     * setter method
     */
    public void setCookieModels(String cookieModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ddb99a01", new Object[]{this, cookieModels});
            return;
        }
        // Replaces any earlier value; null clears it back to its starting state.
        this.cookieModels = cookieModels;
    }

    /**
     * Unlike every other accessor here, this getter and setSource read and write the field
     * directly with no $ipChange check, so a handler never sees these calls.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Stores the value as given; a null leaves source as it was at construction.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
