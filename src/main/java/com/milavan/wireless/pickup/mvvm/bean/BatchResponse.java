/*
 * Batch-code reply holding the mail numbers that failed, plus the resulting code information as a
 * QuickScanQrCodeInfo.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BatchResponse implements Serializable, IMTOPDataObject {

    public List<String> errorMailNoList;
    public QuickScanQrCodeInfo batchCodeInfoDTO;

}
