/*
 * Writes the fixed option $count=true. It holds no state, so every instance renders the same text.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class Inlinecount extends ODataExpression {


    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$count");
        action.builder().append("=");
        action.builder().append("true");
    }
}
