/*
 * Wraps an ArrayList of LogisticCompanyInfoData entries in a field named result, as one
 * IMTOPDataObject payload.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsCompanyInfoResponseData implements IMTOPDataObject {
	public ArrayList<LogisticCompanyInfoData> result;
}
