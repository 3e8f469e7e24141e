package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Descrption:查询
 */
public class DoradoQueryModel implements Serializable {

    public String topic;
    /**
     * where is held as a plain string, and nothing here parses it.
     */
    public String where;
}
