/*
 * Holds a list of MessageTemplateDTO in result. The field is public and is also exposed through
 * getResult and setResult, which return and replace the same reference without copying it.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNQueryMessageTemplateResponseData implements IMTOPDataObject{
    public List<MessageTemplateDTO> result;

    public List<MessageTemplateDTO> getResult() {
        return result;
    }

    public void setResult(List<MessageTemplateDTO> result) {
        this.result = result;
    }
}
