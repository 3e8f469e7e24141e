/*
 * A VolleyError subtype for parse failures, created from a response, a cause, or nothing.
 */
package com.taobao.phenix.volley;

import unnamed.NetworkResponse;

public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError() {
        super();
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
