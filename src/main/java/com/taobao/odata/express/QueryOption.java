/*
 * Wraps any single option node, such as Filter, Select or Skip, and renders it by delegating to
 * that node. optionItem must be set first, or rendering throws NullPointerException.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class QueryOption extends ODataExpression {
    private ODataExpression optionItem;

    public ODataExpression getOptionItem() {
        return optionItem;
    }

    public QueryOption setOptionItem(ODataExpression optionItem) {
        this.optionItem = optionItem;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {

        this.optionItem.interpreter(context);
    }
}
