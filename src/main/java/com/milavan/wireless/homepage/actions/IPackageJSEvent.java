package com.milavan.wireless.homepage.actions;

/**
 * Takes a JS event that a package card's DX template raises, as its JSON text.
 */
public interface IPackageJSEvent {
    void JSEvent(String event);
}
