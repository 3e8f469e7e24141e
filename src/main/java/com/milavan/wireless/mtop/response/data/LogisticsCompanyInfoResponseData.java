/*
 * Logistics company payload: one list of LogisticCompanyInfoData entries under result.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsCompanyInfoResponseData implements IMTOPDataObject {
    public ArrayList<LogisticCompanyInfoData> result;
}
