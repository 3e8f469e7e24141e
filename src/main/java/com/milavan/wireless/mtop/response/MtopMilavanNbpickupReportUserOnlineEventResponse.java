/*
 * Fixes MtopResponse's payload type to ReportUserOnlineEventReponseData for this response.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ReportUserOnlineEventReponseData;

public class MtopMilavanNbpickupReportUserOnlineEventResponse extends MtopResponse<ReportUserOnlineEventReponseData> {
}
