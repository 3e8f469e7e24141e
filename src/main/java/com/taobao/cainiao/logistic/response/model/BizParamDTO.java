package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The business line of a package (bizType, secondaryBizType), e.g. a campus station.
 */
public class BizParamDTO implements IMTOPDataObject {
    public String bizType;
    public String secondaryBizType;
}
