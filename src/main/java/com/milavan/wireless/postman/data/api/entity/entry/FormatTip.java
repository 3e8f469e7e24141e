/*
 * Named tip made of an ordered list of FormatTipItem, each pairing a text with a style string.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FormatTip implements Serializable, IMTOPDataObject {
    public List<FormatTipItem> formatTipItemList;
    public String name;
}
