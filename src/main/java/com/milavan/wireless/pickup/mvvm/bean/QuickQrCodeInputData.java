/*
 * Input object with the batch request and batch code info, both held as strings.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickQrCodeInputData implements Serializable, IMTOPDataObject {

    public String batchCodeReq;
    public String batchCodeInfoDTO;

}
