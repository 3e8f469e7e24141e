package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's business data request: the business type (0 is none).
 */
public class CNBizServiceModel implements Serializable {
    public int bizType;
}
