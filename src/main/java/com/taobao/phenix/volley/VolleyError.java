package com.taobao.phenix.volley;

import unnamed.NetworkResponse;

/**
 * A failed image request: the status code (the network answer's, or the one given) and the
 * network answer it failed on, if any.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    public int statusCode;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
        statusCode = response == null ? 0 : response.statusCode;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(int statusCode, String message) {
        super(message);
        networkResponse = null;
        this.statusCode = statusCode;
    }
}
