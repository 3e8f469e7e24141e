/*
 * One styled piece of a FormatTip: its text and a style string.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FormatTipItem implements Serializable, IMTOPDataObject {

    public String text;
    public String style;

}
