package com.milavan.wireless.components.event;

/**
 * An ACCS message for the JS pages that registered for it (module "Accs"); message is its JSON
 * text.
 */
public class JavaScriptAccsEvent {
    public String message;

    public JavaScriptAccsEvent(String message) {
        this.message = message;
    }
}
