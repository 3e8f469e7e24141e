/*
 * Cancel reason payload: one list of PostmanCancelReason entries.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceGetCancelReasonResponseData implements IMTOPDataObject{
    public ArrayList<PostmanCancelReason> result;
}
