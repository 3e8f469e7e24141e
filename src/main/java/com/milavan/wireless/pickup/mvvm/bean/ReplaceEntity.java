/*
 * Single key-value pair, used as an entry of XiniaoResult's replaceDictionary.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReplaceEntity implements Serializable, IMTOPDataObject {

    public String key;
    public String value;
}
