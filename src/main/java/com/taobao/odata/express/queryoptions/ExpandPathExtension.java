/*
 * Writes the nested query options of an expand item as a parenthesized, semicolon-separated list
 * of QueryOption nodes. ExpandItem appends this list right after its path.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.QueryOption;

import java.util.List;

public class ExpandPathExtension extends ODataExpression {
    private QueryOption fQueryOption;
    private List<QueryOption> others;

    public QueryOption getfQueryOption() {
        return fQueryOption;
    }

    public ExpandPathExtension setfQueryOption(QueryOption fQueryOption) {
        this.fQueryOption = fQueryOption;
        return this;
    }

    public List<QueryOption> getOthers() {
        return others;
    }

    public ExpandPathExtension setOthers(List<QueryOption> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        // The parentheses are written even for a single option, so one option gives ($skip=5).
        // fQueryOption must be set before rendering.
        action.builder().append("(");
        fQueryOption.interpreter(action);
        if (others!=null){
            for (QueryOption qo:others){
                // Nested options use semicolons rather than the top-level ampersand, for example
                // ($select=Id;$skip=5).
                action.builder().append(";");
                qo.interpreter(action);
            }
        }
        action.builder().append(")");
    }
}
