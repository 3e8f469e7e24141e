/*
 * Checked exception for URL-jump errors, with a fixed default message when none is given.
 */
package com.milavan.commonlibrary.utils.urljump;

public class CNUrlException extends Exception {
    public CNUrlException() {
        super("MilaVan url exception.");
    }

    public CNUrlException(String message) {
        super(message);
    }
}
