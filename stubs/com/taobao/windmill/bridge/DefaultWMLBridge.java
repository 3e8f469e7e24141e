/* Stand-in for the mini-app (windmill) default native JS bridge: keeps its debug flag; no JS engine runs here. */
package com.taobao.windmill.bridge;

public class DefaultWMLBridge implements IWMLBridge {

    private final boolean debug;

    public DefaultWMLBridge(boolean debug) {
        this.debug = debug;
    }
}
