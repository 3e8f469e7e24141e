/*
 * Combines a ServiceTimeDTO and a SupportCityMessageDTO with insurance fields. insuredRate is a
 * raw double, and canInsured is a separate flag that is not derived from it.
 */
package com.milavan.wireless.postman.data.api.entity;

import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.SupportCityMessageDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceTimeAndMessage implements IMTOPDataObject {

    public ServiceTimeDTO serviceTimeDTO;
    public SupportCityMessageDTO supportCityMessageDTO;
    public double insuredRate;
    public boolean canInsured;
}
