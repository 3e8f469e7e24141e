/*
 * Top-level query node that writes the resource path from PathSegments into the context's shared
 * builder. When query options exist, it then writes a question mark followed by those options.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class TqlQuery extends ODataExpression {
    PathSegments pathSegments;
    QueryOptions queryOptions;

    @Override
    public void interpreter(InterContext context) {
        this.pathSegments.interpreter(context);
        // The question mark is written only when options are present, so a path alone, such as
        // Products, has no trailing question mark. pathSegments must always be set.
        if (queryOptions != null) {
            context.builder().append("?");
            this.queryOptions.interpreter(context);
        }
    }


    public PathSegments getPathSegments() {
        return pathSegments;
    }

    public TqlQuery setPathSegments(PathSegments pathSegments) {
        this.pathSegments = pathSegments;
        return this;
    }


    public QueryOptions getQueryOptions() {
        return queryOptions;
    }

    public TqlQuery setQueryOptions(QueryOptions queryOptions) {
        this.queryOptions = queryOptions;
        return this;
    }
}
