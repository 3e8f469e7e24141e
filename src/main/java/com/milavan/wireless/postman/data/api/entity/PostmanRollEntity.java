/*
 * Plain serializable record of first-weight and continued-weight pricing plus a coupon text,
 * marked as an IMTOPDataObject, with no behavior.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首重、续重价格及优惠券描述
 */
public class PostmanRollEntity implements Serializable,IMTOPDataObject {

    public double initialWeight;//初始重量
    public double initialWeightMoney;//初始重量对应金额
    public double continueIntervalWeitht;//续重区间重量
    public double continueIntervalWeightMoney;//每续重区间重量对应金额
    public String couponMessage;//优惠卷描述

}
