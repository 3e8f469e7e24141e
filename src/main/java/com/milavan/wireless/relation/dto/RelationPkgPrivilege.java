package com.milavan.wireless.relation.dto;

/**
 * One package permission a relative has: its code and its value ("true"/"false").
 */
public class RelationPkgPrivilege {
    public static final String CODE_PICK_UP_ONLY = "PICK_UP_ONLY";
    public static final String CODE_PKG_DETAIL = "PKG_DETAIL";

    public String pvgCode;
    public String pvgValue;
}
