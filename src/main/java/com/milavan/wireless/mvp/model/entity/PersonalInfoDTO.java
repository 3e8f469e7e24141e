package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PersonalInfoDTO implements IMTOPDataObject {
    public PersonalHeaderBean result;
}
