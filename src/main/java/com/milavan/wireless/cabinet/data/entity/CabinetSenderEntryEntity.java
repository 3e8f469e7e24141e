/*
 * The response wrapper for the sender entry query, with a success flag, a numeric code and a
 * message around the entry info in result.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetSenderEntryEntity implements IMTOPDataObject {

    public boolean success;
    public int code;
    public String msg;
    public CabinetSenderEntryInfo result;

}
