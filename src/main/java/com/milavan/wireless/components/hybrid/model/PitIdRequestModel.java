package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's request for the operation content of an ad pit: the pit id, the business name and the
 * condition.
 */
public class PitIdRequestModel implements Serializable {
    public long pitId;
    public String bizName;
    public String condition;
}
