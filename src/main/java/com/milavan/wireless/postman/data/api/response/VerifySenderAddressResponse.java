package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.postman.data.api.entity.VerifySenderAddressEntity;

/**
 * 验证地址response
 */
public class VerifySenderAddressResponse extends MtopResponse<VerifySenderAddressEntity> {
}
