/*
 * Pairs one serviceId with its ACCSData string in public fields.
 */
package com.milavan.wireless.weex.model;

public class ACCSResultModel {
    public String serviceId;
    public String ACCSData;
}
