package com.milavan.commonlibrary.utils;

/**
 * The web view clients' helper: LoginUrlChecker under the name they use (is this host the login
 * page?).
 */
public class WVUtils extends LoginUrlChecker {
}
