/*
 * A VolleyError subtype for server failures, created from a response or with no arguments.
 */
package com.taobao.phenix.volley;

import unnamed.NetworkResponse;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
