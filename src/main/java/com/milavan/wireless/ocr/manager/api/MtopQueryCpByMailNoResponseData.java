/*
 * Payload of the courier lookup: result holds the returned CpInfo list.
 */
package com.milavan.wireless.ocr.manager.api;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryCpByMailNoResponseData implements IMTOPDataObject {
	public ArrayList<CpInfo> result;
}
