package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAuthcodeGetResponseData implements Serializable, IMTOPDataObject {
    public String data;
}
