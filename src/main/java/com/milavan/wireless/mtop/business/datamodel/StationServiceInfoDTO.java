package com.milavan.wireless.mtop.business.datamodel;

/**
 * One service a station offers, under the package name that the business models import; the
 * fields are those of {@link com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO}.
 */
public class StationServiceInfoDTO extends com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO {
}
