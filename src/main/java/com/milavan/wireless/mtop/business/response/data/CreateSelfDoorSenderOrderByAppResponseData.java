/*
 * Wraps a success flag, a message and a nested CreateSelfDoorSenderOrderByAppData payload, which
 * stays null until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateSelfDoorSenderOrderByAppResponseData implements IMTOPDataObject {
    public boolean success;
    public String message;
    public CreateSelfDoorSenderOrderByAppData data;
}
