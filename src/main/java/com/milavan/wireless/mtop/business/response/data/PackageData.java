package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 包裹数据类
 */
public class PackageData implements IMTOPDataObject {


    /**
     * 包裹列表
     */
    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;
}
