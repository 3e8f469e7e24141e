package com.milavan.wireless.utils;

import com.milavan.wireless.cdss.comon.MD5Util;

/**
 * MD5Util under the name the app's utilities use: md5(text) is the lower-case hex MD5 of its UTF-8
 * bytes.
 */
public class Md5Util extends MD5Util {
}
