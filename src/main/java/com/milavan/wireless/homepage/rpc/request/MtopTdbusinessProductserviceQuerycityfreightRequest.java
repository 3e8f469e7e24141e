/*
 * Request object for the city freight query API at version 1.0, sent without ecode or session. It
 * carries an order source, an address, double coordinates and a division id, each zero or null
 * until set.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTdbusinessProductserviceQuerycityfreightRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.tdbusiness.productservice.querycityfreight";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public long orderSource = 0;
    public String address = null;
    public double latitude = 0;
    public long divisionId = 0;
    public double longitude = 0;
}
