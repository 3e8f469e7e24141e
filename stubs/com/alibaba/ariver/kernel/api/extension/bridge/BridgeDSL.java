/* Stand-in for the mini-app kernel's bridge DSL entry: a bridge API declared by name and the
 * script that serves it. */
package com.alibaba.ariver.kernel.api.extension.bridge;

public class BridgeDSL {
    public final String name;
    public final String script;

    public BridgeDSL(String name, String script) {
        this.name = name;
        this.script = script;
    }
}
