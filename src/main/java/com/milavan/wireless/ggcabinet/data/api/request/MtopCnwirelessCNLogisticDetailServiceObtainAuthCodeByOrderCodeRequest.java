package com.milavan.wireless.ggcabinet.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取物流签收拍照视频授权码api (the cabinet's form: the ids are set as fields)
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNLogisticDetailService.obtainAuthCodeByOrderCode";
    public String VERSION = "2.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String orderCode = null;
    public String mailNo = null;
}
