/*
 * Response data object for the school relation list; it declares no fields.
 */
package com.milavan.wireless.replacetake.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoSchoolRelationListResponseData implements IMTOPDataObject {
}
