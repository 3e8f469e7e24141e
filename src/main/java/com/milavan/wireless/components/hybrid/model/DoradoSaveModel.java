/*
 * Serializable save input: a topic and its data as one string.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class DoradoSaveModel implements Serializable {
    public String topic;
    public String doradoData;
}
