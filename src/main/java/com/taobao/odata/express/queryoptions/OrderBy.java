/*
 * Writes the $orderby query option: the fixed $orderby= prefix followed by the OrderList of sort
 * items, which must be set before rendering. Each item may carry its own modifier.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class OrderBy extends ODataExpression {
    private OrderList orderList;

    public OrderList getOrderList() {
        return orderList;
    }

    public OrderBy setOrderList(OrderList orderList) {
        this.orderList = orderList;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$orderby");
        action.builder().append("=");
        orderList.interpreter(action);


    }
}
