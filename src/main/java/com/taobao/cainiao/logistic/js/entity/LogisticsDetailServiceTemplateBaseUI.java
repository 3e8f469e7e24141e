package com.taobao.cainiao.logistic.js.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Base of the service card templates (base info, important info, operation, third business,
 * feedback): a card layout takes one and checks its concrete type.
 */
public class LogisticsDetailServiceTemplateBaseUI implements IMTOPDataObject {
}
