/*
 * Batch QR code details: code, type, count, end time as a long, and a free-form extra-parameter
 * string.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickScanQrCodeInfo implements Serializable, IMTOPDataObject {
    public String batchCode;
    public int type;
    public int count;
    public long endTime;
    public String extendParam;
}
