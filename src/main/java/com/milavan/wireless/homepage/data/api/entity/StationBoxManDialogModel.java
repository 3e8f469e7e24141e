/*
 * Wrapper data object whose only field holds the station popup dialog entity used as the popup
 * response payload.
 */
package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationBoxManDialogModel implements IMTOPDataObject {

        public StationBoxmanDialogEntity model;
}
