package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappAuthUserinfoGetResponseData implements Serializable, IMTOPDataObject {
    public UserInfoData data;

    public static class UserInfoData implements IMTOPDataObject {
        public String nick;
        public String headUrl;
        public String mobile;
    }
}
