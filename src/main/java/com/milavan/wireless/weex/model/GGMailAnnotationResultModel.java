/*
 * Reports whether an annotation was set or removed, plus the annotation text.
 */
package com.milavan.wireless.weex.model;

public class GGMailAnnotationResultModel {
    public boolean didSet;
    public boolean didRemove;
    public String annotation;
}
