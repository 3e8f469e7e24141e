/*
 * Holds the adapters, the framework resource and the JS event invoker that the host supplies when
 * the kit is set up. Values are collected in a Builder and copied into an immutable instance.
 * PaladinKit.setUp stores that instance, and other classes read from it, for example the file
 * loader for game.json and the invoker for the close-click event. Any builder setter that was not
 * called leaves its field null.
 */
package com.alipay.mobile.paladin.core;

import android.support.annotation.Keep;

import com.alipay.mobile.paladin.core.api.adaptor.IPaladinFileLoadAdapter;
import com.alipay.mobile.paladin.core.api.adaptor.IPaladinImageLoadAdapter;
import com.alipay.mobile.paladin.core.jsevent.IJsEventInvoke;

@Keep
public class PaladinInitConfig {
    private IPaladinFileLoadAdapter fileLoadAdapter;
    private IPaladinImageLoadAdapter imageLoadAdapter;
    private String frameworkResource;
    private IJsEventInvoke jsEventInvoke;

    /**
     * Copies the builder's fields, so later builder calls do not change a config that was already
     * built.
     */
    public PaladinInitConfig(Builder builder) {
        fileLoadAdapter = builder.fileLoadAdapter;
        imageLoadAdapter = builder.imageLoadAdapter;
        frameworkResource = builder.frameworkResource;
        jsEventInvoke = builder.invoke;
    }

    public IPaladinImageLoadAdapter getImageLoadAdapter() {
        return imageLoadAdapter;
    }

    public IPaladinFileLoadAdapter getFileLoadAdapter() {
        return fileLoadAdapter;
    }

    public String getFrameworkResource() {
        return frameworkResource;
    }

    public IJsEventInvoke getJsEventInvoke() {
        return jsEventInvoke;
    }

    @Keep
    public static class Builder {
        private IPaladinFileLoadAdapter fileLoadAdapter;
        private IPaladinImageLoadAdapter imageLoadAdapter;
        private String frameworkResource;
        private IJsEventInvoke invoke;

        public Builder() {
        }

        public Builder setImageLoadAdater(IPaladinImageLoadAdapter adater) {
            imageLoadAdapter = adater;
            return this;
        }

        public Builder setFileLoadAdapter(IPaladinFileLoadAdapter adater) {
            fileLoadAdapter = adater;
            return this;
        }

        public Builder setPaladinXFrameworkResource(String resource) {
            frameworkResource = resource;
            return this;
        }

        public Builder setIJsEventInvoke(IJsEventInvoke invoke) {
            this.invoke = invoke;
            return this;
        }


        /**
         * Each call creates a new config from the builder's current values, and the same builder
         * can be reused.
         */
        public PaladinInitConfig build() {
            return new PaladinInitConfig(this);
        }
    }

}
