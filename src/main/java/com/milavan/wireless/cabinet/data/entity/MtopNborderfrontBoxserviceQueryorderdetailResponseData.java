/*
 * The response body of the order-detail query, wrapping one CabinetOrderDetailEntity in result
 * with a code, a message and a success flag.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceQueryorderdetailResponseData implements IMTOPDataObject {

    public String code;
    public String msg;
    public CabinetOrderDetailEntity result;
    public boolean success;

}
