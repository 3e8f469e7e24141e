package com.taobao.cainiao.service.impl.business.biz.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The result of the member's automatic award: the page of the award dialog to open (none: no
 * dialog).
 */
public class VipMemberReceiveAwardResult implements IMTOPDataObject {
    public String dialogUrl;
}
