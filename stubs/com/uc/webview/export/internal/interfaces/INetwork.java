/* Stand-in for the UC web core's pluggable network: makes and sends the web view's requests. */
package com.uc.webview.export.internal.interfaces;

import java.util.Map;

public interface INetwork {
    boolean requestURL(EventHandler eventHandler, String url, String method, boolean toBeProxied,
                       Map<String, String> headers, Map<String, String> cookies, Map<String, String> bodys,
                       Map<String, byte[]> params, long timeout, int type, int dataType);

    boolean sendRequest(IRequest request);

    IRequest formatRequest(EventHandler eventHandler, String url, String method, boolean toBeProxied,
                           Map<String, String> headers, Map<String, String> cookies, Map<String, String> bodys,
                           Map<String, byte[]> params, long timeout, int type, int dataType);
}
