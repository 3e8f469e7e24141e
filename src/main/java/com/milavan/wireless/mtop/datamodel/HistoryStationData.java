/*
 * Response wrapper whose typed payload is a HistoryStationResult.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

public class HistoryStationData extends MtopResponse<HistoryStationResult> {
}
