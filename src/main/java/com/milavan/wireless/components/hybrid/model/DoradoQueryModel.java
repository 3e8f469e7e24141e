package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Descrption:查询
 */
public class DoradoQueryModel implements Serializable {

    public String topic;
    /** The local table queried, by name. */
    public String tableName;
    /**
     * where is held as a plain string, and nothing here parses it.
     */
    public String where;
}
