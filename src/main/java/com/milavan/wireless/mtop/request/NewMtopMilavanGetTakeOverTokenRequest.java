package com.milavan.wireless.mtop.request;

import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupGettokenRequest;

/**
 * The pickup-help token request that also names the relation the detail page was opened for
 * (detailRelationType), sent as one more parameter.
 */
public class NewMtopMilavanGetTakeOverTokenRequest extends MtopMilavanNbpickupSchoolHelpPickupGettokenRequest {
    public String detailRelationType = null;
}
