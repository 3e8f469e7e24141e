package com.milavan.wireless.pickup.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The check box of a pickup page button or package: whether it shows, whether it is ticked, and
 * the mark sent to the page's script when it is tapped.
 */
public class PickUpSelectInfo implements Serializable, IMTOPDataObject {
    public boolean showSelect;
    public boolean isSelected;
    public String buttonMark;
}
