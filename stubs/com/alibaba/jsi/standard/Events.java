/* Stand-in for a JSI context's event listener (uncaught JS errors). */
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.JSException;

public abstract class Events {

    public boolean onUncaughtJSException(JSContext context, JSException exception, int type) {
        return false;
    }
}
