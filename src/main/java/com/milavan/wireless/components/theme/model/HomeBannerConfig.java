/*
 * MTOP data object holding a single public home banner background string.
 */
package com.milavan.wireless.components.theme.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeBannerConfig implements IMTOPDataObject {
    public String background;

}
