package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 投递员上线上下线通知返回
 */
public class ReportUserOnlineEventReponseData implements IMTOPDataObject {
}
