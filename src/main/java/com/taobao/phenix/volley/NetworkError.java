/*
 * A VolleyError subtype for network failures, created empty, from a cause, or from a response.
 */
package com.taobao.phenix.volley;

import unnamed.NetworkResponse;

public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
