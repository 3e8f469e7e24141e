package com.milavan.wireless.components.event;

/**
 * An ACCS message (JSON text) for the React Native ACCS module.
 */
public class ReactNativeAccsEvent {
    public String data;
}
