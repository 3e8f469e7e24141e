/*
 * Carries a single int version number, which is 0 when never set.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetRedDotVersionResponseData implements IMTOPDataObject {
    public int version;
}
