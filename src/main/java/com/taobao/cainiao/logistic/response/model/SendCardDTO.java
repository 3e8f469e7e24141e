package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The send card of a package sent by the user: its kind (cardType 100, 101, 102), logo, text with the part to highlight, and what it offers.
 */
public class SendCardDTO implements IMTOPDataObject {
    public String cardType;
    public String logo;
    public String text;
    public String highlightText;
    public SendCardOption option;
}
