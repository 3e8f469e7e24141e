package com.milavan.cainiaostation.net.mtop.datamodel;

import java.io.Serializable;

/**
 * The station service's answer wrapper around one model (a list or an object).
 */
public class STResultModel<T> implements Serializable {
    private T model;

    public T getModel() {
        return model;
    }
}
