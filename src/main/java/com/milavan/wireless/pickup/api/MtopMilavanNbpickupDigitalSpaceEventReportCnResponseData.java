package com.milavan.wireless.pickup.api;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the digital space event was accepted.
 */
public class MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData implements Serializable, IMTOPDataObject {
    public boolean result;
}
