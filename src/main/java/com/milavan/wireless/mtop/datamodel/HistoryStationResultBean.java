/*
 * Serializable history station entry: identity and display text, a package amount kept as text,
 * its button actions and a notice.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HistoryStationResultBean implements Serializable, IMTOPDataObject {

	public String id;
	public String name;
	public String type;
	public String address;
	public String icon;
	public String pkgAmount;
	public List<HistoryStationAction> buttons;

	public StationNotice notice;
}
