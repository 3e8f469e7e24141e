package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VipInfoEntity implements IMTOPDataObject {
    public VipInfo result;

    public static class VipInfo implements IMTOPDataObject {
        public String guideTitle;
        public boolean activeVip;
    }
}
