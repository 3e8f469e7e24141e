/*
 * Declares an empty public class holding no fields, methods or state.
 */
package com.milavan.wireless.hook;

public class Config {
}
