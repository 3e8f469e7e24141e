/*
 * Pick-up result for a proxy order package: one boolean, false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrowdSourceServicePickProxyOrderPackageResponseData implements IMTOPDataObject {
    public boolean result;
}
