/*
 * Payload holding a list of sendable orders together with a network status string.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNSendableOrder;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSendableOrderData implements IMTOPDataObject {
    public String NETWORK_STATUS;
    public List<CNSendableOrder> result;
}
