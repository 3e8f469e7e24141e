/* Stand-in for the V8 engine's type of a Java function that JS calls (no JS engine here). */
package com.alipay.mobile.jsengine.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
