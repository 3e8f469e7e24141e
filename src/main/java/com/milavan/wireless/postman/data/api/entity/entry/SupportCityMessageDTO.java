/*
 * City support result: grab support flag, the tip shown when grab is unsupported, service notices,
 * and whether a courier is nearby.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 城市支持信息
 */

public class SupportCityMessageDTO implements IMTOPDataObject {

    public boolean grabCity;

    public String cityNotSupportGrabTip;

    public ServiceNoticeDTO serviceNoticeDTO;

    //是否有可接单的快递员
    public boolean nearHasCourier;
}
