/*
 * Holds the parameters of one call to the send-red-packet MTOP API: the API name, version and two
 * flags, plus a rule code, an activity code and asac. Callers fill it through the setters and read
 * it back through the getters. Each accessor instead forwards to ipc$dispatch whenever the shared
 * static $ipChange is set, leaving the field untouched.
 */
package com.milavan.wireless.recommend.reward.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSendRedPacketRequest implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;
    /**
     * Names the remote API this request targets; as a per-instance field it can be changed for one
     * request through setAPI_NAME.
     */
    private String API_NAME = "mtop.com.milavan.cnactivitycenter.sendRedPacket.cn";
    private String VERSION = "1.0";
    /**
     * Both flags default to true and are only stored and returned by this class.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * The three request values start as null and stay null until their setters run; no setter
     * checks its argument, so a null passed in is stored as given.
     */
    private String ruleCode = null;
    private String activityCode = null;
    private String asac = null;

    public void setAsac(String asac) {
        IpChange change = $ipChange;
        // When $ipChange is set, the key and the pair of this and asac go to ipc$dispatch, and the
        // return skips the assignment, so the field keeps its old value.
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("68987967", new Object[]{this, asac});
            return;
        }

        this.asac = asac;
    }

    public String getAsac() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f65364ef", new Object[]{this});
        }

        return asac;
    }

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ad3bbbb3", new Object[]{this});
        }

        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("85191523", new Object[]{this, API_NAME});
            return;
        }

        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a81d7b97", new Object[]{this});
        }

        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("62958027", new Object[]{this, VERSION});
            return;
        }

        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("35834a7e", new Object[]{this});
        }

        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The flag is boxed into a Boolean because ipc$dispatch takes only an Object array.
            change.ipc$dispatch("6759b162", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }

        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The result is cast to Boolean and unboxed, so a null from the dispatcher throws
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("64348f02", new Object[]{this});
        }

        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bdf9ab5e", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }

        this.NEED_SESSION = NEED_SESSION;
    }

    public String getRuleCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("304dabda", new Object[]{this});
        }

        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("644529dc", new Object[]{this, ruleCode});
            return;
        }

        this.ruleCode = ruleCode;
    }

    public String getActivityCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b5d6c627", new Object[]{this});
        }

        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("95a0732f", new Object[]{this, activityCode});
            return;
        }

        this.activityCode = activityCode;
    }
}
