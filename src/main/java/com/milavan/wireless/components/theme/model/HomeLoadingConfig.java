/*
 * MTOP data object with public fields for home loading animation, background, header colour and
 * resource strings.
 */
package com.milavan.wireless.components.theme.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeLoadingConfig implements IMTOPDataObject {

    public String loadingAnimate;
    public String loadingBackGround;
    public String loadingHeaderBackgroundColor;
    public List<String> loadingResource;
}
