/*
 * Holds the auth-agree payload: one string result in data, null when absent.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAuthAgreeResponseData implements Serializable, IMTOPDataObject {
    
    public String data;

}
