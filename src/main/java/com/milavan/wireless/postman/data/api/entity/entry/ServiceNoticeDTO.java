/*
 * Three notice texts, for when service is open, when it is closed, and when dispatch is
 * unsupported; nothing here chooses among them.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 配送服务公告
 *
 */
public class ServiceNoticeDTO implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = 3311121333940285857L;

    // 提供服务时的公告
    public String serviceNoticeText;

    // 不提供服务时的公告
    public String serviceCloseText;

    // 城市不支持取"快速上门取快递"时的公告
    public String dispatchOrderCloseText;
}
