/*
 * Payload wrapping a model that carries the quick-scan QR code info.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickQrCodeData implements Serializable, IMTOPDataObject {

    public QuickQrCodeDto model;

    /**
     * Non-static inner class, so its instances need an enclosing QuickQrCodeData.
     */
    public class QuickQrCodeDto implements Serializable, IMTOPDataObject {
        public QuickScanQrCodeInfo batchCodeInfoDTO;
    }
}
