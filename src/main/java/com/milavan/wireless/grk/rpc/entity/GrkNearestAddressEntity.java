/*
 * Holds one address from MTOP: a default flag, an ID, the recipient's name and mobile, the region
 * fields from province to town, and a detail line.
 */
package com.milavan.wireless.grk.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkNearestAddressEntity implements IMTOPDataObject {
    public boolean isDefaultAddress;
    public String addressId;
    public String fullName;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String town;
    public String addressDetail;

}
