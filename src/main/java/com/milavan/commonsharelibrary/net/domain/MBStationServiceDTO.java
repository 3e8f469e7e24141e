package com.milavan.commonsharelibrary.net.domain;

/**
 * A station's service under this library's name; the common library's MBStationServiceDTO.
 */
public class MBStationServiceDTO extends com.milavan.commonlibrary.net.dto.MBStationServiceDTO {
}
