/* Stand-in for the UC web core's network request: its address. */
package com.uc.webview.export.internal.interfaces;

public interface IRequest {
    String getUrl();
}
