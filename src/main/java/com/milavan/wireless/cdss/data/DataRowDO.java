/*
 * Serializable holder for one data row: its ids, sequence, data text and method code.
 */
package com.milavan.wireless.cdss.data;

import java.io.Serializable;

public class DataRowDO implements Serializable {

    public String localId;

    public String syncId;

    public String uuid;

    public String sequence;

    public String data;

    public int method;

}
