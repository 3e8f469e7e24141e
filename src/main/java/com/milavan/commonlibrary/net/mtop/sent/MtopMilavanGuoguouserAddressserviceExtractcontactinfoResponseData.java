package com.milavan.commonlibrary.net.mtop.sent;

import com.milavan.commonlibrary.net.domain.AddressServiceExtractcontentDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Contact extracted from pasted text: name, mobile phone and the address split into its parts.
 */
public class MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData implements IMTOPDataObject {
    private String name;
    private String mobilePhone;
    private AddressServiceExtractcontentDTO addressDetailDTO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public AddressServiceExtractcontentDTO getAddressDetailDTO() {
        return addressDetailDTO;
    }

    public void setAddressDetailDTO(AddressServiceExtractcontentDTO addressDetailDTO) {
        this.addressDetailDTO = addressDetailDTO;
    }
}
