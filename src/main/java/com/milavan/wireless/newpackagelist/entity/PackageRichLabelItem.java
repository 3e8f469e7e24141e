/*
 * Rich text as an ordered ArrayList of attribute nodes, plus one buttonMark string for the whole
 * label.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRichLabelItem implements Serializable,IMTOPDataObject{

    public ArrayList<PackageRichLabelItemAttribute> attributedNodes;

    public String buttonMark;
}
