/*
 * Serializable pair of a service id and its data string.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class ACCSResultModel implements Serializable{

    public String serviceId;
    public String ACCSData;
}
