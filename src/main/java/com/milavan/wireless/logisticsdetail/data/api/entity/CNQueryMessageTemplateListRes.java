/*
 * Holds the message template list that the leave-message template query returns, in the public
 * result field.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;

public class CNQueryMessageTemplateListRes implements IMTOPDataObject {
	public List<MessageTemplateDTO> result; //模板列表
}
