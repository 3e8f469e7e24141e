/*
 * Serializable holder of one URL string, its only field.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class TryOpenUrlModel implements Serializable {
    public String url;


}
