/*
 * Joins a required first QueryOption and optional further options into the ampersand-separated
 * query string that TqlQuery writes after its question mark.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

import java.util.List;

public class QueryOptions extends ODataExpression {
    private QueryOption fQueryOption;
    private List<QueryOption> others;

    public QueryOption getfQueryOption() {
        return fQueryOption;
    }

    public QueryOptions setfQueryOption(QueryOption fQueryOption) {
        this.fQueryOption = fQueryOption;
        return this;
    }

    public List<QueryOption> getOthers() {
        return others;
    }

    public QueryOptions setOthers(List<QueryOption> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {
        this.fQueryOption.interpreter(context);
        if (others != null) {
            for (QueryOption qo : others) {
                // Each extra option is preceded by an ampersand, so options rendering $filter=X
                // and $skip=10 give $filter=X&$skip=10. A null or empty others list adds nothing
                // after the first option.
                context.builder().append("&");
                qo.interpreter(context);
            }
        }
    }
}
