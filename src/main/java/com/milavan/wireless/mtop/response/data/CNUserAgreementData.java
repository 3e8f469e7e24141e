/*
 * Carries a user agreement's title, content and version, plus the service protocols linked to it,
 * as plain public fields with no logic of its own.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNUserAgreementData implements IMTOPDataObject {

    /**
     * Primitive boolean, so it reads false whenever it is never assigned.
     */
    public boolean show;

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 版本号
     */
    public String version;

    /**
     * Each entry is a CNServiceProtocolModel name and link pair; the list stays null until
     * something assigns it.
     */
    public List<CNServiceProtocolModel> serviceProtocols;
}
