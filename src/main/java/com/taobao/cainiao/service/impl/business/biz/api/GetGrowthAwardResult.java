package com.taobao.cainiao.service.impl.business.biz.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The result of collecting a growth-value award: the message to tell the user.
 */
public class GetGrowthAwardResult implements IMTOPDataObject {
    public String toastMsg;
}
