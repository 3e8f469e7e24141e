/*
 * Joins a required first ExpandItem and optional further items into the comma-separated list that
 * Expand writes after $expand=.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

import java.util.List;

public class ExpandItems extends ODataExpression {
    private ExpandItem expandItem;
    private List<ExpandItem> others;

    public ExpandItem getExpandItem() {
        return expandItem;
    }

    public ExpandItems setExpandItem(ExpandItem expandItem) {
        this.expandItem = expandItem;
        return this;
    }

    public List<ExpandItem> getOthers() {
        return others;
    }

    public ExpandItems setOthers(List<ExpandItem> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        expandItem.interpreter(action);
        if (others != null) {
            for (ExpandItem e : others) {
                // A comma precedes each extra item, so items Orders and Customer render as
                // Orders,Customer. Unlike NameValueOptList and OrderList, no WSPs output is added
                // around this separator.
                action.builder().append(",");
                e.interpreter(action);
            }
        }
    }
}
