package com.milavan.wireless.widget.express.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The address the service recognised in a pasted text: contact, the area parts and the street
 * address, plus payload, a JSON object string with the extra parameters for the send-order page.
 */
public class MtopIdentifyAddressResponseData implements IMTOPDataObject {
    public String name;
    public String phone;
    public String province;
    public String prefecture;
    public String county;
    public String address;
    public String payload;
}
