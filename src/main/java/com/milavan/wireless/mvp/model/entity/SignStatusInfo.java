package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SignStatusInfo implements IMTOPDataObject {
    public String signCopywriting;
}
