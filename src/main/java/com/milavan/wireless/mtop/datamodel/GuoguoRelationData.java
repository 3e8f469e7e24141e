/*
 * Response wrapper whose typed payload is a RelationResult.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

public class GuoguoRelationData extends MtopResponse<RelationResult> {

}
