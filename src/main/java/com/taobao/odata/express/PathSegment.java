/*
 * Writes one path segment: an identifier, optionally followed by a parenthesized name/value
 * argument list from NameValueOptList. PathSegments and ExpandPath join several of these with
 * slashes.
 */
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class PathSegment extends ODataExpression {
    ODATAIDENTIFIER odataidentifier;
    NameValueOptList nameValueOptList;

    public ODATAIDENTIFIER getOdataidentifier() {
        return odataidentifier;
    }

    public PathSegment setOdataidentifier(ODATAIDENTIFIER odataidentifier) {
        this.odataidentifier = odataidentifier;
        return this;
    }

    public NameValueOptList getNameValueOptList() {
        return nameValueOptList;
    }

    public PathSegment setNameValueOptList(NameValueOptList nameValueOptList) {
        this.nameValueOptList = nameValueOptList;
        return this;
    }

    @Override
    public void interpreter(InterContext context) {
        odataidentifier.interpreter(context);
        // The argument list is optional. Without it only the identifier is written, for example
        // Products rather than Products(Id=1), and odataidentifier must always be set.
        if (nameValueOptList != null) {
            nameValueOptList.interpreter(context);
        }
    }
}
