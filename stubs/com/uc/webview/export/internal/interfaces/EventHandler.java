/* Stand-in for the UC web core's network event handler: hears a request's status, headers, body
 * and end, or its error. */
package com.uc.webview.export.internal.interfaces;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import java.util.List;
import java.util.Map;

public interface EventHandler {
    void status(int status, int version, int code, String reason);

    void headers(Object headers);

    void headers(Map<String, List<String>> headers);

    void data(byte[] data, int dataLen);

    void endData();

    void certificate(SslCertificate sslCertificate);

    void error(int statusCode, String description);

    boolean handleSslErrorRequest(SslError error);

    void setRequest(IRequest request);

    boolean isSynchronous();

    int getNetworkEngin();

    void setNetworkEngin(int engin);

    int getResourceType();

    void setResourceType(int type);
}
