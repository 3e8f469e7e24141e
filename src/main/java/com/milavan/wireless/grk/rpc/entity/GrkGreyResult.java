/*
 * Holds a key string and a url string as an MTOP data object.
 */
package com.milavan.wireless.grk.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkGreyResult implements IMTOPDataObject {

    public String key;

    public String url;
}
