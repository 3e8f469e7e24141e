package com.milavan.commonlibrary.dorado.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server which version of a Dorado topic this user is given (the gray release) and how
 * often that version was changed; the local version goes along.
 */
public class GrayStateQueryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.dorado.gray.state.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String topic;
    public String localVersion;
}
