/*
 * Joins a required first OrderByItem and optional further items into the comma-separated sort list
 * that OrderBy writes after $orderby=.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.WSPs;

import java.util.List;

public class OrderList extends ODataExpression {
    private OrderByItem fOrderByItem;
    private List<OrderByItem> others;

    @Override
    public void interpreter(InterContext action) {
        fOrderByItem.interpreter(action);
        if (others != null) {
            for (OrderByItem obi : others) {
                // Each extra item gets a comma and then WSPs output before it. Nothing is added
                // before the first item or after the last, and a null or empty others list writes
                // the first item alone.
                action.builder().append(",");
                WSPs.interpreter(action);
                obi.interpreter(action);
            }
        }
    }

    public OrderByItem getfOrderByItem() {
        return fOrderByItem;
    }

    public OrderList setfOrderByItem(OrderByItem fOrderByItem) {
        this.fOrderByItem = fOrderByItem;
        return this;
    }

    public List<OrderByItem> getOthers() {
        return others;
    }

    public OrderList setOthers(List<OrderByItem> others) {
        this.others = others;
        return this;
    }
}
