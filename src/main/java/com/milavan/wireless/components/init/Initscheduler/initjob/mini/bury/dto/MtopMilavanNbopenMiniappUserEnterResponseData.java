/*
 * Empty payload type for the user-enter response, with no fields.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserEnterResponseData implements IMTOPDataObject {
}
