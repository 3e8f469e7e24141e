// Stand-in for the OData expression library's literal node: a string is written between
// Keyword.STRING_OPEN and STRING_CLOSE, any other value as its text.
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.Keyword;
import com.taobao.odata.core.ODataExpression;

public class PRIMITIVELITERAL extends ODataExpression {
    private Object primitiveliteral;

    public Object getPrimitiveliteral() {
        return primitiveliteral;
    }

    public PRIMITIVELITERAL setPrimitiveliteral(Object primitiveliteral) {
        this.primitiveliteral = primitiveliteral;
        return this;
    }

    @Override
    public void interpreter(InterContext interContext) {
        if (primitiveliteral instanceof CharSequence) {
            interContext.builder().append(Keyword.STRING_OPEN).append(primitiveliteral).append(Keyword.STRING_CLOSE);
        } else {
            interContext.builder().append(primitiveliteral);
        }
    }
}
