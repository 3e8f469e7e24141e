// Stand-in for the OData expression library's whitespace rule: writes one URL-encoded space.
package com.taobao.odata.express;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.Keyword;

public class WSPs {
    public static void interpreter(InterContext interContext) {
        interContext.builder().append(Keyword.WSP);
    }
}
