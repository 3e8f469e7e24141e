/*
 * Joins a required first PathSegment and an optional list of further segments into a
 * slash-separated resource path. TqlQuery writes this path before its query options.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

import java.util.List;

public class PathSegments extends ODataExpression {
    PathSegment fPathSegment;
    List<PathSegment> others;

    public PathSegment getfPathSegment() {
        return fPathSegment;
    }

    public PathSegments setfPathSegment(PathSegment fPathSegment) {
        this.fPathSegment = fPathSegment;
        return this;
    }

    public List<PathSegment> getOthers() {
        return others;
    }

    public PathSegments setOthers(List<PathSegment> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {
        this.fPathSegment.interpreter(context);
        if (others != null) {
            for (PathSegment ps : others) {
                // The slash goes before each extra segment and never after the last, so segments
                // A, B and C render as A/B/C. A null or empty others list leaves just A.
                context.builder().append("/");
                ps.interpreter(context);
            }
        }
    }
}
