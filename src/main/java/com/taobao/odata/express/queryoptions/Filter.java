/*
 * Writes the $filter query option: the fixed $filter= prefix followed by the rendered CommonExpr,
 * for example $filter=(Price%20gt%205) for a binary comparison. commonExpr must be set before
 * rendering.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class Filter extends ODataExpression {
    private CommonExpr commonExpr;

    public CommonExpr getCommonExpr() {
        return commonExpr;
    }

    public Filter setCommonExpr(CommonExpr commonExpr) {
        this.commonExpr = commonExpr;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$filter");
        action.builder().append("=");
        commonExpr.interpreter(action);
    }
}
