/*
 * Declares an empty public class with no fields or methods.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap;

public class AnnotationMarker {}
