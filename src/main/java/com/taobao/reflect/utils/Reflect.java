/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.reflect.utils;

public class Reflect {
}
