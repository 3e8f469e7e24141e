/*
 * Serializable limits on addresses: lists of area and city strings plus two tip texts. Any of
 * these may be null. The fixed serialVersionUID keeps stored forms readable.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaConstraint implements Serializable {

    private static final long serialVersionUID = -7418956437178353641L;

    public ArrayList<String> constrainedAreas;
    public ArrayList<String> constrainedCities;
    public String unusableAreaInListHeaderTip; // 列表头的提示
    public String addAddressNotInConstrainedAreaTip;


}
