/*
 * Declares an empty public class with only the default constructor.
 */
package com.taobao.phenix.toolbox;

public class HttpHeaderParser {
}
