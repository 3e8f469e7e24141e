/*
 * Field names agreed with the schema: the user id column and the version column.
 */
package com.taobao.acds.constants;

/**
 * <li>描述:与Schema中约定的字段的常量</li>
 */
public interface SchemaFieldConstants {

    public static final String UID_FN = "ACDS_USERID";
    
    public static final String VERSION_FN = "acds_v";

}
