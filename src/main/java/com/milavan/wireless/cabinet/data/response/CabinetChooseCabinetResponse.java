/*
 * Response type for choosing a box: MtopResponse bound to CabinetGetCabinetsEntity, with no
 * members of its own.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.CabinetGetCabinetsEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class CabinetChooseCabinetResponse extends MtopResponse<CabinetGetCabinetsEntity> {
}
