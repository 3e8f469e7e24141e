package com.milavan.commonlibrary.utils.urljump;

/**
 * The app's link checks (com.milavan.wireless.utils.URLUtils) where the link jumper looks for them.
 */
public class URLUtils extends com.milavan.wireless.utils.URLUtils {
}
