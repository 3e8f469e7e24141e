/*
 * Binds the generic MtopResponse to ReportPayStatusEntity, so callers get that entity as the typed
 * payload.
 */
package com.milavan.wireless.components.pay.response;

import com.milavan.wireless.components.pay.entity.ReportPayStatusEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopNborderfrontNbpaytoolserviceReportpaystatusResponse extends MtopResponse<ReportPayStatusEntity> {
}
