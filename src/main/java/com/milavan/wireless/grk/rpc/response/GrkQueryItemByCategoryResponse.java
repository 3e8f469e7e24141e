package com.milavan.wireless.grk.rpc.response;

import com.milavan.wireless.grk.rpc.entity.GrkQueryItemByCategoryEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 果然快
 */

public class GrkQueryItemByCategoryResponse extends MtopResponse<GrkQueryItemByCategoryEntity>{
}
