package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

/**
 * Adds a list of refund orders to the fields inherited from PageEntity.
 */
public class RefundPageDataEntity extends PageEntity {
    public List<RefundOrderEntity> orderList;
}
