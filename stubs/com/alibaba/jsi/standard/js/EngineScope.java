/* Stand-in for a JSI engine scope (entered on construction, left by exit()). */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSEngine;

public class EngineScope {

    public EngineScope(JSEngine engine) {
    }

    public void exit() {
    }
}
