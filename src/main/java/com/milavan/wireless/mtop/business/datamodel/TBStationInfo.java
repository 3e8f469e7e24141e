package com.milavan.wireless.mtop.business.datamodel;

/**
 * A station as the sender-service APIs list it, under the package name that the business models
 * import; the fields are those of {@link com.milavan.wireless.mtop.datamodel.TBStationInfo}.
 */
public class TBStationInfo extends com.milavan.wireless.mtop.datamodel.TBStationInfo {
}
