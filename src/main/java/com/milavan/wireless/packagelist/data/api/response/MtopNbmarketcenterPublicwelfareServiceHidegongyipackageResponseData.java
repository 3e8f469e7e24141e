/*
 * Empty payload type that declares no fields at all.
 */
package com.milavan.wireless.packagelist.data.api.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterPublicwelfareServiceHidegongyipackageResponseData implements IMTOPDataObject{


}
