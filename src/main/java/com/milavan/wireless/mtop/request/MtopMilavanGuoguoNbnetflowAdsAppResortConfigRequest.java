/*
 * Request object for the ads resort-config Mtop call, holding the API name, version and two flags
 * in private fields with fixed defaults, plus a numeric pitId. Callers reach each field only
 * through its getter and setter. Every accessor first checks $ipChange, and when a handler is set
 * the call and its arguments go to that handler instead of the field.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.nbnetflow.ads.app.resort.config
 *
 * @version 1.0
 */
public class MtopMilavanGuoguoNbnetflowAdsAppResortConfigRequest implements IMTOPDataObject {
    /**
     * Static, so one handler stored here reroutes the accessors of all instances together.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.milavan.guoguo.nbnetflow.ads.app.resort.config
     */
    private String API_NAME = "mtop.milavan.guoguo.nbnetflow.ads.app.resort.config";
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
     * Zero until setPitId is called; no other code here changes it.
     */
    private long pitId = 0L;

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
        // Affects this instance only; other instances keep the default API name.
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
            // The cast unboxes the handler's result: it must be a non-null Boolean, or
            // NullPointerException or ClassCastException follows.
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
            // Boolean.valueOf boxes the flag to pass it in the Object array.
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
            // As with isNEED_ECODE, the handler must return a non-null Boolean.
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
    public long getPitId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The handler's result is taken as any Number and narrowed with longValue(), so an
            // Integer works too; a null result throws NullPointerException.
            return ((Number) ipChange.ipc$dispatch("f334badb", new Object[]{this})).longValue();
        }
        return this.pitId;
    }

    /**
     * setter method
     */
    public void setPitId(long pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // pitId is boxed explicitly with Long.valueOf before it goes into the Object array.
            ipChange.ipc$dispatch("a18766c9", new Object[]{this, Long.valueOf(pitId)});
            return;
        }
        // Any long is accepted, including zero and negative values.
        this.pitId = pitId;
    }
}
