package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 极速提货领取指定包裹信息 返回数据
 */

public class StationPickUpSingleEntity implements IMTOPDataObject {
    
    /**
     * 跳转 二维码界面 的 url
     */
    public String redirectUrl;
    
    /**
     * 结果提示文案
     */
    public String returnMsg;
}
