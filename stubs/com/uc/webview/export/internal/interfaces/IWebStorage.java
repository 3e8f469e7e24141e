/* Stand-in for the UC core's IWebStorage: the core behind the UC wrapper class; no UC core runs here. */
package com.uc.webview.export.internal.interfaces;

public interface IWebStorage {
}
