/*
 * The response body of the cancel-reason query, with the reasons list in result plus tips text,
 * and maxCancelCount arriving as a String.
 */
package com.milavan.wireless.cabinet.data.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceQuerycancelreasonResponseData implements IMTOPDataObject {
    public boolean success;
    public String msg;
    public List<CabinetCancelReasonEntity> result;
    public String maxCancelCount;
    public String tips;

}
