package com.milavan.commonlibrary.net.dto;

import java.io.Serializable;

/**
 * One service a station offers, as listed in MBStationDTO.stationServiceInfos.
 */
public class MBStationServiceDTO implements Serializable {
}
