/*
 * Holds the settings for one mtop API request: an API name, a version string and two flags, all
 * preset by field initializers and exposed through plain getter and setter pairs. Implementing
 * IMTOPDataObject marks it as an mtopsdk request data object. Each accessor first reads the static
 * $ipChange. While that field is null, the accessor reads or writes its field directly. Otherwise
 * the whole call goes to ipc$dispatch with a method signature string, the receiver and any
 * arguments, and the field is not touched here.
 */
package com.milavan.wireless.replacetake.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupSchoolHelpPickupRecFriendRequest implements IMTOPDataObject {

    /**
     * Shared by every instance. A non-null value reroutes each accessor below, so the fields are
     * only read or written while it stays null.
     */
    public transient static volatile IpChange $ipChange;
    private  String API_NAME = "mtop.milavan.nbpickup.school.help.pickup.rec.friend";

    private  String VERSION = "1.0";

    /**
     * Both flags start true and change only through their setters, separately for each instance.
     */
    private  boolean NEED_ECODE = true;

    private  boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            return API_NAME;
        } else {
            return (String)change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            this.API_NAME = API_NAME;
        } else {
            change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        }
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            return VERSION;
        } else {
            return (String)change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            this.VERSION = VERSION;
        } else {
            change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            return NEED_ECODE;
        } else {
            return (Boolean)change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            this.NEED_ECODE = NEED_ECODE;
        } else {
            // The boolean is boxed because ipc$dispatch takes its arguments as an Object array;
            // the getters unbox the returned Object in the same way.
            change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            return NEED_SESSION;
        } else {
            return (Boolean)change.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            this.NEED_SESSION = NEED_SESSION;
        } else {
            change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        }
    }


}
