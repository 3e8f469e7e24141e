/*
 * Holds the response for a refuse request; its model is a bare int, 0 unless set.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationRefuseResult implements Serializable, IMTOPDataObject {
    public int model;
}
