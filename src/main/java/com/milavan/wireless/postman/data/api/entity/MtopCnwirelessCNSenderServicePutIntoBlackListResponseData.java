/*
 * Fieldless mtop reply body for the sender blacklist call, with an explicit no-argument
 * constructor.
 */
package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServicePutIntoBlackListResponseData implements IMTOPDataObject {

    public MtopCnwirelessCNSenderServicePutIntoBlackListResponseData(){

    }

}
