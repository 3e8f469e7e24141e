package com.milavan.wireless.components.clipboard;

/**
 * Posted when the home page shows its clipboard dialog; other dialogs close on it when asked to.
 */
public class ClipboardEvent {
    private final boolean closeDialog;

    public ClipboardEvent(boolean closeDialog) {
        this.closeDialog = closeDialog;
    }

    public boolean shouldCloseDialog() {
        return closeDialog;
    }
}
