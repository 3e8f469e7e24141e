package com.milavan.wireless.mvp.model.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetMobileListEntity implements IMTOPDataObject {
    public List<UserMobile> result;

    public static class UserMobile implements IMTOPDataObject {
        public String mobile;
        /**
         * "1" for a removed number.
         */
        public String deleted;
    }
}
