/*
 * Wraps a list of MessageTemplateDTO items in its result field, and the list stays null until
 * assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNQueryMessageTemplateListRes implements IMTOPDataObject {
    public List<MessageTemplateDTO> result;
}
