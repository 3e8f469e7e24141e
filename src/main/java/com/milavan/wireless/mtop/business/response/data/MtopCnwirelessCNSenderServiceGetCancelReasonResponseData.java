/*
 * Holds result as an ArrayList of PostmanCancelReason entries from another package; it is null
 * until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.response.data.PostmanCancelReason;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceGetCancelReasonResponseData implements IMTOPDataObject{
    public ArrayList<PostmanCancelReason> result;
}
