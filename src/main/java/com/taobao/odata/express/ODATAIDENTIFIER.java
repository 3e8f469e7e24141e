// Stand-in for the OData expression library's identifier node: writes a name (entity set,
// property or key) as it is.
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class ODATAIDENTIFIER extends ODataExpression {
    private String id;

    public String getId() {
        return id;
    }

    public ODATAIDENTIFIER setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public void interpreter(InterContext interContext) {
        interContext.builder().append(id);
    }
}
