/*
 * Holds the response for a sign request; its model is a single boolean, false unless set.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationSignResult implements Serializable, IMTOPDataObject {
    public boolean model;
}
