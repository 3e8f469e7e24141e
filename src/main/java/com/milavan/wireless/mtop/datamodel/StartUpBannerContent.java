/*
 * Plain MTOP data object describing a startup banner: spm, local image name, login requirement and
 * tag text.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StartUpBannerContent implements IMTOPDataObject {
    public String spm;
    public String localImageName;
    public boolean needLogin;
    public String tagText;
}
