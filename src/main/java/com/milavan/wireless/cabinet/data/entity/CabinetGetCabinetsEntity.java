/*
 * Response listing cabinets for sending. It holds a success flag, code and message, plus two
 * CabinetInfo lists named historys and nearbys.
 */
package com.milavan.wireless.cabinet.data.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取寄件柜 Response
 */
public class CabinetGetCabinetsEntity implements IMTOPDataObject {

    public String message;
    public String code;
    public boolean success;
    public List<CabinetInfo> historys;
    public List<CabinetInfo> nearbys;
}
