/*
 * Pairs one service protocol's name with its link; CNUserAgreementData holds a list of these.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNServiceProtocolModel implements IMTOPDataObject {

    /**
     * 协议名称
     */
    public String name;

    /**
     * 协议链接
     */
    public String linkUrl;
}
