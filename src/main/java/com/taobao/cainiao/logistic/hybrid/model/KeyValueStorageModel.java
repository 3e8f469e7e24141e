package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KeyValueStorageModel implements Serializable, IMTOPDataObject {
    public String moduleName;
    public String key;
    public String value;
}
