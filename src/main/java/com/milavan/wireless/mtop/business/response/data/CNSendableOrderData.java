/*
 * Pairs a status string with a list of CNSendableOrder results, both null until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSendableOrderData implements IMTOPDataObject {
    /**
     * This is an ordinary mutable instance field despite its constant-style name.
     */
    public String NETWORK_STATUS;
    public List<CNSendableOrder> result;
}
