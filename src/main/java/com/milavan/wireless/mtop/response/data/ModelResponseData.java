package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A config answer: model holds the stored value, or on a full read the JSON map of every entry.
 */
public class ModelResponseData implements IMTOPDataObject {
    public String model;
}
