/*
 * Serializable mail key made of mailNo, cpCode and orderCode, all strings.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class GGMailMapModel implements Serializable {

    public String mailNo;
    public String cpCode;
    public String orderCode;
}
