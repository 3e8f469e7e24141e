/*
 * Request object for the batch code generation API: the API name, version and two flags sit beside
 * the same station, waybill list, extendParam and type fields as BatchCodeRequestParam.
 */
package com.milavan.wireless.pickup.api;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GuoguoBatchCodeRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbpickup.batch.code.generate";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String stationId;                // 菜鸟站点ID
    public List<String> mailNoList;         // 运单号list
    public String extendParam = "{\"pickupChannel\":\"2_22_1\",\"pickupWay\":\"-1\"}";
    public int type = 1;

}
