/*
 * Holds one permission record: a signer id and nick, a sign date string, and a record id; boxed
 * ids may be null.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

class Guoguo24hStationPermissionResponseData implements Serializable, IMTOPDataObject {
    public Long signerId;
    public String signerNick;
    public String signDate;
    public Long id;
}
