package com.taobao.milavan.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A delivery choice: its text and whether it is the one selected.
 */
public class DisplayTagDTO implements IMTOPDataObject {
    public String text;
    public boolean selected;
}
