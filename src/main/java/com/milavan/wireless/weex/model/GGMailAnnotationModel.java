/*
 * Identifies a mail by orderCode, mailNo and cpCode, together with its annotation text.
 */
package com.milavan.wireless.weex.model;

public class GGMailAnnotationModel {
    public String orderCode;
    public String mailNo;
    public String cpCode;
    public String annotation;
}
