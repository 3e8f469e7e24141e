/*
 * Holds one boolean result as an MTOP data object, with no behaviour.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BindPhoneRelationResult implements IMTOPDataObject {
    public boolean result;
}
