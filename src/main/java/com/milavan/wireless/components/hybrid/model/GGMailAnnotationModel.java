/*
 * Serializable note for one mail: mailNo, cpCode and orderCode together with the annotation text.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class GGMailAnnotationModel implements Serializable {

    public String mailNo;
    public String cpCode;
    public String orderCode;
    public String annotation;
}
