/*
 * Writes one identifier=literal pair, as used inside NameValueOptList, by delegating to the
 * identifier node and then the literal node.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class NameValuePair extends ODataExpression {
    ODATAIDENTIFIER odataidentifier;
    PRIMITIVELITERAL primitiveLiteral;

    public NameValuePair setOdataidentifier(ODATAIDENTIFIER odataidentifier) {
        this.odataidentifier = odataidentifier;
        return this;
    }

    public NameValuePair setPrimitiveLiteral(PRIMITIVELITERAL primitiveLiteral) {
        this.primitiveLiteral = primitiveLiteral;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {
        // Both fields must be set before rendering. The identifier is written before the equals
        // sign and the literal after it, so the order of these three calls is the output order.
        this.odataidentifier.interpreter(context);
        context.builder().append("=");
        this.primitiveLiteral.interpreter(context);
    }
}
