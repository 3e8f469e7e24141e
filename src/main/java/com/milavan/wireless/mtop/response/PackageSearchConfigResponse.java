package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ModelResponseData;

/**
 * The answer to a user config read or save.
 */
public class PackageSearchConfigResponse extends MtopResponse<ModelResponseData> {
}
