/*
 * Payload of the pick-station lookup, holding two public string lists named id and url.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PickStationIdDTO implements IMTOPDataObject {
    public List<String> id;
    public List<String> url;
}
