package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 智能箱开箱
 */
public class MtopCnwirelessBoxserviceOpenboxResponseData implements IMTOPDataObject {

    // success: true/false; 是否开箱成功
    public boolean success;
    //  code: 错误码
    public String code;
    //  msg: 错误信息
    public String msg;
}
