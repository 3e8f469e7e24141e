package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The server's answer to dropping a to-do card.
 */
public class IgnoreToDoResponseData implements IMTOPDataObject {
    public String result;
}
