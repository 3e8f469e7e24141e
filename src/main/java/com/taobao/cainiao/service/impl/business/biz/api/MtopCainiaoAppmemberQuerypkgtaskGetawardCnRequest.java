package com.taobao.cainiao.service.impl.business.biz.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Collects the growth-value award of the member's package task.
 */
public class MtopCainiaoAppmemberQuerypkgtaskGetawardCnRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.cainiao.appmember.querypkgtask.getaward.cn";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;
}
