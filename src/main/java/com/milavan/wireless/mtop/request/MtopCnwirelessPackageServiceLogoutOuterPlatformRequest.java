/*
 * Request object for the logoutOuterPlatform Mtop call, holding the API name, version and two
 * flags in private fields with fixed defaults, plus a domain string that starts as null. Each
 * field is reached only through its getter and setter. Every accessor first checks $ipChange: when
 * a handler is set, the call and its arguments go to that handler and the field is neither read
 * nor written.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.cnwireless.PackageService.logoutOuterPlatform
 *
 * @version 1.0
 */
public class MtopCnwirelessPackageServiceLogoutOuterPlatformRequest implements IMTOPDataObject {
    /**
     * Static, so one handler reroutes the accessors of every instance of this class at once.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.cnwireless.PackageService.logoutOuterPlatform
     */
    private String API_NAME = "mtop.cnwireless.PackageService.logoutOuterPlatform";
    /**
     * default : 1.0
     */
    private String VERSION = "1.0";
    /**
     * default : false
     */
    private boolean NEED_ECODE = false;
    /**
     * default : true
     */
    private boolean NEED_SESSION = true;
    private String domain = null;

    /**
     * getter method
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The handler's result is cast to String, so it must return a String or null.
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
        // Changes the API name for this instance only; other instances keep the default.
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
            // The cast to boolean unboxes the handler's result: a null result throws
            // NullPointerException and a non-Boolean throws ClassCastException.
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
            // The flag is boxed with Boolean.valueOf to travel in the Object array.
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
            // Same unboxing rule as isNEED_ECODE: the handler must return a non-null Boolean.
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
        // No check is made on the value; domain stays null until this is called.
        this.domain = domain;
    }
}
