package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The count comes as text.
 */
public class GuojiangTaskEntity implements IMTOPDataObject {
    public String result;
}
