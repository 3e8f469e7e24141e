/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvomex.recognizer.net;

public class NetDefine {
}
