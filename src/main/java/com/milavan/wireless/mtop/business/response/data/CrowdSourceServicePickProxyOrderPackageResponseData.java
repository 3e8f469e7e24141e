/*
 * Carries a single result flag, which stays false until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrowdSourceServicePickProxyOrderPackageResponseData implements IMTOPDataObject {

    public boolean result;
}
