package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's design-token question: the kind of resource (colour or dimension), the token's name, and
 * the value to answer when no such token exists.
 */
public class DesignTokenModel implements Serializable {
    public String type;
    public String dtName;
    public String defaultValue;
}
