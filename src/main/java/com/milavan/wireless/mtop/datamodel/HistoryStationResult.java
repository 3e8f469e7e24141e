/*
 * Serializable holder for the list of history station entries in a response.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HistoryStationResult implements Serializable, IMTOPDataObject {
	public List<HistoryStationResultBean> result;
}
