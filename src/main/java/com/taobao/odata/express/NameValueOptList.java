/*
 * Renders a parenthesized, comma-separated list of name=value pairs into the shared builder of the
 * InterContext, with WSPs output placed around every pair. PathSegment uses it for the argument
 * list that follows an identifier.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

import java.util.List;

public class NameValueOptList extends ODataExpression {
    private NameValuePair nameValuePair;
    private List<NameValuePair> others;

    public NameValuePair getNameValuePair() {
        return nameValuePair;
    }

    public NameValueOptList setNameValuePair(NameValuePair nameValuePair) {
        this.nameValuePair = nameValuePair;
        return this;
    }

    public List<NameValuePair> getOthers() {
        return others;
    }

    public NameValueOptList setOthers(List<NameValuePair> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {
        context.builder().append("(");
        WSPs.interpreter(context);
        // nameValuePair is required, and a null value throws NullPointerException. others may be
        // null or empty. Each entry in others gets a leading comma, so n pairs produce n-1 commas
        // inside the single pair of parentheses.
        this.nameValuePair.interpreter(context);
        WSPs.interpreter(context);
        if (others != null) {
            for (NameValuePair of : others) {
                context.builder().append(",");
                WSPs.interpreter(context);
                of.interpreter(context);
                WSPs.interpreter(context);
            }
        }
        context.builder().append(")");
    }
}
