/*
 * Registers an event plugin whose channel identity comes from the constructor's module and event
 * names. The names are stored first and then read by the base class through the overridden name
 * methods.
 */
package com.milavan.wireless.components.hybrid.flutter;

import com.milavan.wireless.components.hybrid.flutter.base.BaseEventPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import org.jetbrains.annotations.NotNull;

public class FlutterEventPlugin extends BaseEventPlugin {

    private String moduleName;

    private String eventName;

    public FlutterEventPlugin(@NotNull FlutterEngine flutterEngine, String moduleName, @NotNull String eventName) {
        this.moduleName = moduleName;
        this.eventName = eventName;
        // The fields are set first, so moduleName() and eventName() already return them when
        // registerWith runs.
        registerWith(flutterEngine);
    }

    @Override
    protected String moduleName() {
        // A trailing slash is appended, so "device" becomes "device/"; a null module name gives
        // "null/".
        return moduleName + "/";
    }

    @Override
    protected String eventName() {
        return eventName;
    }
}
