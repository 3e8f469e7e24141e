package com.milavan.wireless.identity_code.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One recommended skin of the identity code page (mtop.milavan.nbpickup.identitycodeskin.queryDefault.cn):
 * the picture shown when it slides in.
 */
public class MtopMilavanNbpickupIdentitycodeskinQueryDefaultCnResponseData implements Serializable, IMTOPDataObject {
    public String slidingUrl;
}
