/*
 * Message template query payload: a list of MessageTemplateDTO, reachable both as a public field
 * and through a getter and setter.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNQueryMessageTemplateResponseData implements IMTOPDataObject {
    public List<MessageTemplateDTO> result;

    public List<MessageTemplateDTO> getResult() {
        return result;
    }

    public void setResult(List<MessageTemplateDTO> result) {
        this.result = result;
    }
}
