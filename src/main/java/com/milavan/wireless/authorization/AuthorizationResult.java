package com.milavan.wireless.authorization;

/**
 * The state of one authorization scene.
 */
public enum AuthorizationResult {
    AUTHORIZED,
    UNAUTHORIZED,
    UNBIND,
    ERROR;

    /**
     * The server's value: 1 authorized, 0 not authorized, -1 no account bound; anything else is an
     * error.
     */
    public static AuthorizationResult parseServiceResult(int value) {
        switch (value) {
            case 1:
                return AUTHORIZED;
            case 0:
                return UNAUTHORIZED;
            case -1:
                return UNBIND;
            default:
                return ERROR;
        }
    }
}
