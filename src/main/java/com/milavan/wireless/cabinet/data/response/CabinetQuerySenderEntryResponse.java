/*
 * Send-entry response: MtopResponse typed to CabinetSenderEntryEntity, with no fields or methods
 * of its own.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.CabinetSenderEntryEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class CabinetQuerySenderEntryResponse extends MtopResponse<CabinetSenderEntryEntity> {
}
