package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Uploads whether the Xiaomi focus notification is open for the user
 * (mtop.milavan.nbcolumba.mifocus.opti): state is "1" when open, "0" when closed.
 */
public class mtopMilavanNbcolumbaMifocusOptiRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbcolumba.mifocus.opti";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String state = null;
}
