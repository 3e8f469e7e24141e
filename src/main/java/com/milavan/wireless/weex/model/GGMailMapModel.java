/*
 * Identifies a mail by orderCode, mailNo and cpCode, the same keys the annotation model uses.
 */
package com.milavan.wireless.weex.model;

public class GGMailMapModel {
    public String orderCode;
    public String mailNo;
    public String cpCode;
}
