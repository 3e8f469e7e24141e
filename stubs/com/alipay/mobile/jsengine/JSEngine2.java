/* Stand-in for the V8 JS engine (an engine): no engine library ships here, so it reports that it could not start. */
package com.alipay.mobile.jsengine;

public class JSEngine2 {

    public static boolean Initialize(Delegate delegate) {
        return false;
    }
}
