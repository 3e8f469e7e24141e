/* Stand-in for the Pissarro image picker's settings for one pick, made by its builder: the mode
 * (1 asks for the compatible picker). The picker keeps them; its UI is not here. */
package com.taobao.android.pissarro.external;

import java.io.Serializable;

public class Config implements Serializable {
    private int mode;

    public int getMode() {
        return mode;
    }

    private boolean multiple;
    private int definitionMode;
    private boolean enableFilter;
    private boolean enableSticker;
    private boolean enableGraffiti;
    private boolean enableMosaic;
    private boolean enableClip;
    private AspectRatio aspectRatio;
    private int maxSelectCount;

    /** The picker's builder under its other name: each choice of one pick, kept in the Config. */
    public static class Builder {
        private final Config config = new Config();

        public Builder setMultiple(boolean multiple) {
            config.multiple = multiple;
            return this;
        }

        public Builder setDefinitionMode(int definitionMode) {
            config.definitionMode = definitionMode;
            return this;
        }

        public Builder setEnableFilter(boolean enable) {
            config.enableFilter = enable;
            return this;
        }

        public Builder setEnableSticker(boolean enable) {
            config.enableSticker = enable;
            return this;
        }

        public Builder setEnableGraffiti(boolean enable) {
            config.enableGraffiti = enable;
            return this;
        }

        public Builder setEnableMosaic(boolean enable) {
            config.enableMosaic = enable;
            return this;
        }

        public Builder setEnableClip(boolean enable) {
            config.enableClip = enable;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            config.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            config.maxSelectCount = maxSelectCount;
            return this;
        }

        public Config build() {
            return config;
        }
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
    /** The builder under its short call names: kG multiple, vx definition mode, kE/kF/kH/kI the
     * filter, sticker, graffiti and mosaic tools, kD clip, vv how many pictures; bAe builds. */
    public static class a_2 {
        private final Builder builder = new Builder();

        public a_2 kG(boolean multiple) { builder.setMultiple(multiple); return this; }

        public a_2 vx(int definitionMode) { builder.setDefinitionMode(definitionMode); return this; }

        public a_2 kE(boolean enable) { builder.setEnableFilter(enable); return this; }

        public a_2 kF(boolean enable) { builder.setEnableSticker(enable); return this; }

        public a_2 kH(boolean enable) { builder.setEnableGraffiti(enable); return this; }

        public a_2 kI(boolean enable) { builder.setEnableMosaic(enable); return this; }

        public a_2 kD(boolean enable) { builder.setEnableClip(enable); return this; }

        public a_2 vv(int maxSelectCount) { builder.setMaxSelectCount(maxSelectCount); return this; }

        public Config bAe() { return builder.build(); }
    }
}
