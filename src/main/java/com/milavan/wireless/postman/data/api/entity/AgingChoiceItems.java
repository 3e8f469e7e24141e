/*
 * Serializable mtop data object whose result field holds the OrderServiceInfo options offered when
 * adjusting delivery time.
 */
package com.milavan.wireless.postman.data.api.entity;

import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 时效调整右列表数据
 */
public class AgingChoiceItems implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = 9178600382036099382L;

    public List<OrderServiceInfo> result;
}
