/* Stand-in for Weex's init configuration: the adapters an app hands the engine at start. */
package com.taobao.weex;

public class InitConfig {

    public static class Builder {
        public InitConfig build() {
            return new InitConfig();
        }
    }
}
