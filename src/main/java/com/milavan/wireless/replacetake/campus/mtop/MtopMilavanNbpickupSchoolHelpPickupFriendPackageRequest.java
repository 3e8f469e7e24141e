/*
 * Request descriptor that ReplaceTakeStatusMgr hands to MtopBusiness.build when asking for the
 * campus button status. It declares only the API name, version "1.0" and two flags that start
 * true. It has no business fields, so the call carries no parameters of its own. Each getter and
 * setter first defers to the static $ipChange hook when that is set.
 */
package com.milavan.wireless.replacetake.campus.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询被代领小按钮状态时用
 */
public class MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest implements IMTOPDataObject {

	/**
	 * When non-null, every accessor below forwards to ipc$dispatch with itself and its argument,
	 * and returns that result instead of touching the field.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Fixed API name; the status manager never changes it, but setAPI_NAME can replace it per
	 * instance since the field is not final.
	 */
	private String      API_NAME = "mtop.milavan.nbpickup.school.help.pickup.friend.package";
	/**
	 * Version string, per instance and mutable like the name.
	 */
	private String      VERSION  = "1.0";
	/**
	 * Both flags default to true and change only through their setters.
	 */
	private boolean NEED_ECODE   = true;
	private boolean NEED_SESSION = true;

	/**
	 * Empty constructor; all values come from the field initialisers above.
	 */
	public MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest() {

	}

	public String getAPI_NAME() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }

		return API_NAME;
	}

	/**
	 * Accepts any value, including null, without checks.
	 */
	public void setAPI_NAME(String aPI_NAME) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
            return;
        }

		API_NAME = aPI_NAME;
	}

	public String getVERSION() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }

		return VERSION;
	}

	public void setVERSION(String vERSION) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
            return;
        }

		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }

		return NEED_ECODE;
	}

	/**
	 * The boolean is boxed only on the hook path; the plain path stores it directly.
	 */
	public void setNEED_ECODE(boolean nEED_ECODE) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
            return;
        }

		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }

		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
            return;
        }

		NEED_SESSION = nEED_SESSION;
	}
}
