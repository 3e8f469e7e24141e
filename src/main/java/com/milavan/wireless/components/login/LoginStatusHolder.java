package com.milavan.wireless.components.login;

/**
 * Login state shared across screens: privacyLogout is set when the user was logged out because the
 * privacy agreement was withdrawn.
 */
public class LoginStatusHolder {
    public static volatile boolean privacyLogout;
}
