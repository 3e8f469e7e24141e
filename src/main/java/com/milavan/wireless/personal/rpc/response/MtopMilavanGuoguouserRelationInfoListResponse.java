/*
 * Typed response for the relation info list, carrying a RelationItemDTO as its data.
 */
package com.milavan.wireless.personal.rpc.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.personal.rpc.entity.RelationItemDTO;

public class MtopMilavanGuoguouserRelationInfoListResponse extends MtopResponse<RelationItemDTO> {
}
