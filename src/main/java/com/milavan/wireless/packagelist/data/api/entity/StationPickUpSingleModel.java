/*
 * Wraps the single-pickup reply entity under a field named model.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 极速提货领取指定包裹信息 返回数据
 */

public class StationPickUpSingleModel implements IMTOPDataObject {
    
    public StationPickUpSingleEntity model;
}
