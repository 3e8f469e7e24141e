package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserTokenGetResponseData implements Serializable, IMTOPDataObject {
    public TokenData data;

    public static class TokenData implements IMTOPDataObject {
        public String cnToken;
    }
}
