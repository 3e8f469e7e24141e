/*
 * Holds the initial and additional price as strings rather than numbers, together with start and
 * end area ids.
 */
package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SenderPriceInfoEntity  implements IMTOPDataObject {

    public String initialPrice;
    public String addPrice;
    public String startAreaId;
    public String endAreaId;
}
