/*
 * MTOP data object pairing a banner image with its link.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNBanner implements IMTOPDataObject {
    public String image;
    public String link;
}
