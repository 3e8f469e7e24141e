package com.milavan.wireless.replacetake.mtop;

import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupGettokenRequest;

/**
 * The pickup-help token request under the name its callers use.
 */
public class MtopMilavanGetTakeOverTokenRequest extends MtopMilavanNbpickupSchoolHelpPickupGettokenRequest {
}
