package com.milavan.wireless.mvp.model.orange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 从orange请求得到的服务开关Item
 */

public class SendReservaServiceSwtichItem implements IMTOPDataObject {
    /**
     * 是否禁用
     */
    public boolean isDisable;
    /**
     * 服务图标
     */
    public String iconUrl;
    /**
     * 埋点标识
     */
    public String statisticsKey;
}
