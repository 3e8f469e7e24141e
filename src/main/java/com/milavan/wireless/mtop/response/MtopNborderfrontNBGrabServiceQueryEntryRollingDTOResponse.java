/*
 * Binds the generic MtopResponse to a PostmanRollEntity payload for the rolling-entry query.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;

public class MtopNborderfrontNBGrabServiceQueryEntryRollingDTOResponse
        extends MtopResponse<PostmanRollEntity> {
}
