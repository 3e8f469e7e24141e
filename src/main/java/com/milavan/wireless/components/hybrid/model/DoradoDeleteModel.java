/*
 * Serializable delete input: a topic and its data as one string.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Descrption:删除
 */
public class DoradoDeleteModel implements Serializable {

    public String topic;
    public String doradoData;
}
