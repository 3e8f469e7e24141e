/* Stand-in for React Native's value kinds in a map or array. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
