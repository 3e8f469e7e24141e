package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The main package's update of an atlas base-update answer (MtopAtlasBaseUpdateModel.main).
 */
public class MtopAtlasBaseUpdateInfo implements IMTOPDataObject {
    public String version;
    public String info;
    public String packageUrl;
    public String httpsUrl;
    public String size;
    public String md5;
    public String force;

    /** Like MtopAtlasBaseUpdateModel.hasUpdate, the flag comes as a "true"/"false" string. */
    public boolean needForce() {
        return "true".equalsIgnoreCase(force);
    }
}
