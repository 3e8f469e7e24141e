/*
 * Declares an empty public class that holds no fields, methods or behaviour.
 */
package com.milavan.wireless.cubex.js;

public class CubeXJSReservedA {
}
