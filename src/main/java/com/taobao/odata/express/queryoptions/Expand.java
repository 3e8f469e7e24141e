/*
 * Writes the $expand query option: the fixed $expand= prefix followed by the comma-separated
 * ExpandItems, which must be set before rendering. Nested options for each item come from
 * ExpandPathExtension.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class Expand extends ODataExpression {
    private ExpandItems expandItems;

    public ExpandItems getExpandItems() {
        return expandItems;
    }

    public Expand setExpandItems(ExpandItems expandItems) {
        this.expandItems = expandItems;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$expand");
        action.builder().append("=");
        expandItems.interpreter(action);
    }
}
