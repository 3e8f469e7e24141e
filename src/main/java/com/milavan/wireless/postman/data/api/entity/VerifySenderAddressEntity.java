/*
 * Response wrapper whose single field, result, holds the VerifySenderAddressInfo returned by an
 * address check.
 */
package com.milavan.wireless.postman.data.api.entity;

import com.milavan.wireless.postman.data.api.entity.entry.VerifySenderAddressInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VerifySenderAddressEntity implements IMTOPDataObject {

    public VerifySenderAddressInfo result;
}
