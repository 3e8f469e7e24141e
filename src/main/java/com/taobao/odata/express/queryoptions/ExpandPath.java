/*
 * Builds the path part of an expand item by joining a required first PathSegment and optional
 * further segments with slashes. It renders the same way as PathSegments.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.PathSegment;

import java.util.List;

public class ExpandPath extends ODataExpression{
    private PathSegment fPathSegment;
    private List<PathSegment> others;

    public PathSegment getfPathSegment() {
        return fPathSegment;
    }

    public ExpandPath setfPathSegment(PathSegment fPathSegment) {
        this.fPathSegment = fPathSegment;
        return this;
    }

    public List<PathSegment> getOthers() {
        return others;
    }

    public ExpandPath setOthers(List<PathSegment> others) {
        this.others = others;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        fPathSegment.interpreter(action);
        if (others!=null){
            for (PathSegment ps:others){
                // The slash is written before each extra segment, so Orders followed by Items
                // yields Orders/Items. A null or empty others list writes only the first segment.
                action.builder().append("/");
                ps.interpreter(action);
            }
        }
    }
}
