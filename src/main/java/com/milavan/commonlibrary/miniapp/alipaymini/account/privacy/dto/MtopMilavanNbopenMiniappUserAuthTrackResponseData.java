/*
 * Holds the auth-track payload: one string in data, null when absent.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAuthTrackResponseData implements IMTOPDataObject {
    
    public String data;

}
