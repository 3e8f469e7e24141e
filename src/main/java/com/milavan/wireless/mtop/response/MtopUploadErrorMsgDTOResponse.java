/*
 * Typed response whose payload is UploadErrorMsgEntity, an entity type from the postman data
 * package.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.postman.data.api.entity.UploadErrorMsgEntity;

public class MtopUploadErrorMsgDTOResponse extends MtopResponse<UploadErrorMsgEntity> {}
