/*
 * Payload of the template list response. The templates sit in result, which stays null unless it
 * is filled.
 */
package com.milavan.wireless.im.gg.message.label;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TemplateListResponseData implements IMTOPDataObject {
    public ArrayList<TemplateInfo> result;
}
