/*
 * Wraps a single ODATAIDENTIFIER used as a property reference and renders it by delegating to that
 * identifier. CommonExpr writes it without parentheses, and SelectItem and OrderByItem use it for
 * field names.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.ODATAIDENTIFIER;

public class MemberExpr extends ODataExpression {
    private ODATAIDENTIFIER odataidentifier;

    public ODATAIDENTIFIER getOdataidentifier() {
        return odataidentifier;
    }

    public MemberExpr setOdataidentifier(ODATAIDENTIFIER odataidentifier) {
        this.odataidentifier = odataidentifier;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        odataidentifier.interpreter(action);
    }
}
