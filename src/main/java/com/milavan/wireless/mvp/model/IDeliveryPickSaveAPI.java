package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.param.DeliveryPickInfo;

/**
 * The calls of DeliveryPickSaveAPI, as its callers reach it.
 */
public interface IDeliveryPickSaveAPI {

    void saveDeliveryPick(DeliveryPickInfo deliveryPickInfo);
}
