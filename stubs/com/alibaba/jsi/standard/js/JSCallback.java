/* Stand-in for a JSI native function body: called with the arguments JS passes. */
package com.alibaba.jsi.standard.js;

public interface JSCallback {

    JSValue onCallFunction(Arguments arguments);
}
