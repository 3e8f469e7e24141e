/*
 * Paged list response carrying a total page count and a list of sender order items, on top of the
 * fields CNCommonPageRes provides.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

import java.util.List;

public class TBSenderOrderListModel extends CNCommonPageRes {


    private static final long serialVersionUID = 4148428641234991309L;

    public int totalPage;
    public List<TBSenderOrderInfoItem> orderList;

    public List<TBSenderOrderInfoItem> getOrderList() {
        return orderList;
    }

}
