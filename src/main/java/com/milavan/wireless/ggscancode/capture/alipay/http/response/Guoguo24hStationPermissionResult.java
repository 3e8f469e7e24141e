/*
 * Holds the response for a permission query, with a list of permission records as its model.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationPermissionResult implements Serializable, IMTOPDataObject {
    public List<Guoguo24hStationPermissionResponseData> model;
}
