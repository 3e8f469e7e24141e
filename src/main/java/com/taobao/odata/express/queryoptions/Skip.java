/*
 * Writes the $skip query option as $skip= followed by skipNum exactly as given. The value is a
 * String and is not checked or converted here, so setSkipNum("10") yields $skip=10.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class Skip extends ODataExpression {
    private String skipNum;

    public String getSkipNum() {
        return skipNum;
    }

    public Skip setSkipNum(String skipNum) {
        this.skipNum = skipNum;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        action.builder().append("$skip");
        action.builder().append("=");
        action.builder().append(skipNum);
    }
}
