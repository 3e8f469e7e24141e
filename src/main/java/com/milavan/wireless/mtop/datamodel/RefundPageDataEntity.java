/*
 * A page of refund orders, with paging fields inherited from PageEntity.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

public class RefundPageDataEntity extends PageEntity {
    
    public List<RefundOrderEntity> orderList;
}
