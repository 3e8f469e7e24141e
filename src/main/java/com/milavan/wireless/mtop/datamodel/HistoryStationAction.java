/*
 * Serializable button entry for a history station, holding its label, action, key, icon URL and
 * menu type.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HistoryStationAction implements Serializable, IMTOPDataObject {

	/**
	 * Known values of actionType.
	 */
	public static final int ACTION_TYPE_SET_RECEIVE_OPTION = 1;

	public static final int ACTION_TYPE_PHONE = 2;

	public String name;

	public String action;

	public String key;

    public String pointButtonUrl;

    //菜单的类型
    public int actionType;
}
