/*
 * Checked exception for URL handling; the no-argument form uses a fixed default message.
 */
package com.milavan.wireless.utils.url;

public class CNUrlException extends Exception {

	public CNUrlException() {
		super("MilaVan url exception.");
		
	}

	public CNUrlException(String message ) {
		super(message);
	}

}
