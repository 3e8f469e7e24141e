package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Parsed from JS params; moduleName and key together select the stored value.
 */
public class KeyValueStorageModel implements Serializable, IMTOPDataObject {

    public String moduleName;
    public String key;
    public String value;
}
