package com.milavan.wireless.postman.data.api.entity.entry;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 寄件人地址输入页面验证寄件人地址的信息
 */
public class VerifySenderAddressInfo implements IMTOPDataObject {

    // 寄件人修改前后地址是否发生变化
    public boolean isChange;

    // 寄件人修改前后对应的区划ID
    public String areaId;

    // 寄件人修改前后对应的区划名称
    public String areaName;
}
