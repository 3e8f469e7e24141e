package com.milavan.wireless.components.pay.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付状态上报
 */

public class ReportPayStatusEntity implements IMTOPDataObject {
}
