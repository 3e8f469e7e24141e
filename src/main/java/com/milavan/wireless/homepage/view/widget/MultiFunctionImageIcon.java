/*
 * MTOP data object pairing an icon key with its image URL.
 */
package com.milavan.wireless.homepage.view.widget;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MultiFunctionImageIcon implements IMTOPDataObject {
    public String iconKey;
    public String iconImageUrl;
}
