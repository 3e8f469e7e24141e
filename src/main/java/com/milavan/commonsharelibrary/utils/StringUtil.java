package com.milavan.commonsharelibrary.utils;

/**
 * The shared library's name for the app's string helpers (com.milavan.wireless.utils.StringUtil).
 */
public class StringUtil extends com.milavan.wireless.utils.StringUtil {
}
