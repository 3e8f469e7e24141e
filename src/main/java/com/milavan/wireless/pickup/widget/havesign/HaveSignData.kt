/*
 * Holds one package entry for HaveSignDialogDto.data; only packageId is non-null, and select
 * defaults to false.
 */
package com.milavan.wireless.pickup.widget.havesign

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

data class HaveSignData(var imageUrl: String?, var title: String?, var packageId: String, var select: Boolean = false, var source: String?) : Serializable, IMTOPDataObject {

}
