package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The count comes as text.
 */
public class NewRelationItemDTO implements IMTOPDataObject {
    public String result;
}
