/* Stand-in for the Pissarro image picker's settings for one pick, made by its builder: the mode
 * (1 asks for the compatible picker). The picker keeps them; its UI is not here. */
package com.taobao.android.pissarro.external;

import java.io.Serializable;

public class Config implements Serializable {
    private int mode;

    public int getMode() {
        return mode;
    }

    public static class ConfigBuilder {
        private int mode;

        public ConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Config build() {
            Config config = new Config();
            config.mode = mode;
            return config;
        }
    }
}
