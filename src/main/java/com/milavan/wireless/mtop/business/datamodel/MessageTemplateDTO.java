package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One leave-message template: its type picks the icon and its content is the text shown.
 */
public class MessageTemplateDTO implements IMTOPDataObject {
    public int messageType;
    public String content;
}
