/*
 * Binds the generic MtopResponse wrapper to MtopAtlasBaseUpdateModel as its payload type.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.MtopAtlasBaseUpdateModel;

public class MtopAtlasGetBaseUpdateListResponse extends MtopResponse<MtopAtlasBaseUpdateModel> {
}
