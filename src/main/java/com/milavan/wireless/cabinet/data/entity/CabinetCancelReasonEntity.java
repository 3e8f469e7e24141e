/*
 * Cancel reason for cabinet orders. It adds a reason code and a reasonOrder value to the shared
 * base reason type.
 */
package com.milavan.wireless.cabinet.data.entity;

import com.milavan.wireless.mtop.response.data.BaseCancelResonEntity;

public class CabinetCancelReasonEntity extends BaseCancelResonEntity{
    public String cancelReasonCode;
    public String reasonOrder;
}
