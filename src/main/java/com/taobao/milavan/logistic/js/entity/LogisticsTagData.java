package com.taobao.milavan.logistic.js.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A tag of a service card (deposit, penalty, ...): its icon.
 */
public class LogisticsTagData implements IMTOPDataObject {
    public String iconUrl;
}
