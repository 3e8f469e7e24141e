package com.taobao.milavan.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A delivery choice: its code (sent back when the user picks it), its text and whether it is the one selected.
 */
public class DisplayTagDTO implements IMTOPDataObject {
    public String code;
    public String text;
    public boolean selected;
}
