/*
 * Update check result with an availability string, reminder text, a reminder count and an
 * MtopAtlasBaseUpdateInfo. The raw string is kept, and hasAvailableUpdate turns it into a boolean.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.mtop.datamodel.MtopAtlasBaseUpdateInfo;
import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasBaseUpdateModel implements IMTOPDataObject {
	private String hasAvailableUpdate;
	private String remindInfo;
	private int remindNum;
	private MtopAtlasBaseUpdateInfo updateInfo;

	public String getHasAvailableUpdate() {
		return hasAvailableUpdate;
	}

	/**
	 * Compares with "true".equalsIgnoreCase, so null gives false, "TRUE" gives true, and "1" or
	 * "yes" give false.
	 */
	public boolean hasAvailableUpdate() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "true".equalsIgnoreCase(this.hasAvailableUpdate);
	}

	public void setHasAvailableUpdate(String hasAvailableUpdate) {
		this.hasAvailableUpdate = hasAvailableUpdate;
	}

	public String getRemindInfo() {
		return remindInfo;
	}

	public void setRemindInfo(String remindInfo) {
		this.remindInfo = remindInfo;
	}

	public int getRemindNum() {
		return remindNum;
	}

	public void setRemindNum(int remindNum) {
		this.remindNum = remindNum;
	}

	public MtopAtlasBaseUpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(MtopAtlasBaseUpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
}
