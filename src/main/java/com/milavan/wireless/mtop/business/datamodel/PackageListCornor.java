/*
 * Plain record with version, start and end time strings, an icon URL, a jump URL and a market
 * point.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListCornor implements IMTOPDataObject {

    public String version;
    public String starttime;
    public String endtime;
    public String iconUrl;
    public String jumpUrl;
    public String marketPoint;
}
