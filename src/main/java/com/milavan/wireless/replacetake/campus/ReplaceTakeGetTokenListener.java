package com.milavan.wireless.replacetake.campus;

/**
 * Answer of a take-over token request: success with the token, or error.
 */
public interface ReplaceTakeGetTokenListener {
    void success(String token);

    void error();
}
