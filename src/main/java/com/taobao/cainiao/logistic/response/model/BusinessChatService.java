package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The seller's group chat of a package: its data as JSON text.
 */
public class BusinessChatService implements IMTOPDataObject {
    public String value;
}
