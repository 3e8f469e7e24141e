package com.milavan.wireless.taokouling.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A generated share password: the password, until when it is valid, the text to share (content,
 * which holds the short url) and the long url it opens.
 */
public class MtopTaobaoSharepasswordGenpasswordResponse implements IMTOPDataObject {
    public String password;
    public String validDate;
    public String content;
    public String url;
    public String longUrl;
}
