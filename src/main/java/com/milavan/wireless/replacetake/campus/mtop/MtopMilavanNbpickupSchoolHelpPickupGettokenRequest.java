/*
 * Request descriptor for the get-token mtop API, shaped like the friend-package request but with
 * two parameters: a picHide flag and a packageIds string. picHide is false by default and
 * packageIds starts null. The API name and version are fixed field values, and both flags start
 * true. Every accessor defers to the static $ipChange hook when it is set. Nothing here validates
 * or formats the values, so whatever a caller stores is held as given.
 */
package com.milavan.wireless.replacetake.campus.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupSchoolHelpPickupGettokenRequest implements IMTOPDataObject {

	/**
	 * Same hook as in the other request types: when set, each accessor hands its call and argument
	 * to ipc$dispatch and returns that result.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * API name and version are instance fields, so setAPI_NAME and setVERSION change only this
	 * object.
	 */
	private String  API_NAME     = "mtop.milavan.nbpickup.school.help.pickup.gettoken";
	private String  VERSION      = "1.0";
	/**
	 * Both flags start true, matching the friend-package request.
	 */
	private boolean NEED_ECODE   = true;
	private boolean NEED_SESSION = true;
	private boolean picHide = false;
	/**
	 * Starts null; its format is not defined here, and setPackageIds stores any string, including
	 * null or empty, unchanged.
	 */
	private String packageIds = null;

	/**
	 * No-argument constructor; every field takes its initialiser value, so a fresh request has
	 * picHide false and packageIds null.
	 */
	public MtopMilavanNbpickupSchoolHelpPickupGettokenRequest() {

	}

	public String getAPI_NAME() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }

		return API_NAME;
	}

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

	public boolean isPicHide() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (Boolean) ipChange.ipc$dispatch("isPicHide.()Z", new Object[]{this});
        }

		return picHide;
	}

	/**
	 * Stores the flag unchanged; on the hook path the value is boxed into a Boolean before
	 * dispatch.
	 */
	public void setPicHide(boolean picHide) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setPicHide.(Z)V", new Object[]{this, new Boolean(picHide)});
            return;
        }

		this.picHide = picHide;
	}

	/**
	 * Returns null until setPackageIds is called with a value.
	 */
	public String getPackageIds() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (String) ipChange.ipc$dispatch("getPackageIds.()Ljava/lang/String;", new Object[]{this});
        }

		return packageIds;
	}

	public void setPackageIds(String packageIds) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setPackageIds.(Ljava/lang/String;)V", new Object[]{this, packageIds});
            return;
        }

		this.packageIds = packageIds;
	}
}
