/*
 * Assembles the platform services handed to the C side into one JSON object. A Builder collects
 * the file manager, image parser, FPS manager, jsApi invoker and switch config, and build() stores
 * each under its PAL_ key. Consumers look the services up by those key constants, so they must use
 * the same constants that the constructor writes.
 */
package com.alipay.mobile.paladin.core.cimp;

import com.alibaba.fastjson.JSONObject;

/**
 * Android提供给C端的接口实现
 */
public class CPlatformImp extends JSONObject {

    /**
     * The PLD_ keys and PAL_FONTMANAGER are not written by the constructor. Only the five builder
     * fields are put into the map.
     */
    public static final String PLD_RUNTIME_IS_DEBUG = "PLD_RUNTIME_IS_DEBUG";
    public static final String PLD_ENABLE_NEW_CANVAS = "PLD_ENABLE_NEW_CANVAS";

    public static final String PLD_NATIVE_PRINT_LOG = "PLD_NATIVE_PRINT_LOG";
    public static final String PLD_ENABLE_ASYNC_RENDER = "PLD_ENABLE_ASYNC_RENDER";

    public static final String PAL_INVOKER = "PAL_INVOKER";
    public static final String PAL_FILEMANAGER = "PAL_FILEMANAGER";
    public static final String PAL_IMAGEPARSER = "PAL_IMAGEPARSER";
    public static final String PAL_FPS_MANAGER = "PAL_FPS_MANAGER";
    public static final String PAL_FONTMANAGER = "PAL_FONTMANAGER";
    public static final String PAL_SWITCH_CONFIG = "PAL_SWITCH_CONFIG";

    /**
     * This constructor is package-private, so instances come from Builder.build(). A builder field
     * that was never set is stored with a null value under its key.
     */
    CPlatformImp(Builder builder) {
        put(PAL_FILEMANAGER, builder.fileManager);
        put(PAL_IMAGEPARSER, builder.imageParser);
        put(PAL_FPS_MANAGER, builder.fpsManager);
        put(PAL_INVOKER, builder.invoker);
        put(PAL_SWITCH_CONFIG, builder.switchConfig);
    }

    public static class Builder {
        private FileManager fileManager;
        private ImageParser imageParser;
        private FPSManager fpsManager;
        private JsapiInvoker invoker;
        private JSONObject switchConfig;

        /**
         * Each call creates a new CPlatformImp from the builder's current fields. The builder can
         * therefore be changed with further setters and built again.
         */
        public CPlatformImp build() {
            return new CPlatformImp(this);
        }

        public Builder setJsApiInvoker(JsapiInvoker jsApiInvoker) {
            this.invoker = jsApiInvoker;
            return this;
        }

        public Builder setFileManager(FileManager fileManager) {
            this.fileManager = fileManager;
            return this;
        }

        public Builder setImageParser(ImageParser imageParser) {
            this.imageParser = imageParser;
            return this;
        }

        public Builder setFPSManager(FPSManager fpsManager) {
            this.fpsManager = fpsManager;
            return this;
        }

        public Builder setSwitchConfig(JSONObject switchConfig) {
            this.switchConfig = switchConfig;
            return this;
        }
    }
}
