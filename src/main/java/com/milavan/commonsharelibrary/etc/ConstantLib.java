/*
 * Holds one shared integer code, 71000, named for the sent-record list type.
 */
package com.milavan.commonsharelibrary.etc;

public class ConstantLib {
    public static final int SENT_RECORD_GET_LIST_TYPE = 71000;
}
