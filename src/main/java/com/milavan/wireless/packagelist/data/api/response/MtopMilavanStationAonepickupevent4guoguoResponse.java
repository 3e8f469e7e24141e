/*
 * Typed reply for the station pickup event call; the generic MtopResponse base carries a
 * StationPickUpSingleModel payload.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.StationPickUpSingleModel;

public class MtopMilavanStationAonepickupevent4guoguoResponse extends MtopResponse<StationPickUpSingleModel> {
}
