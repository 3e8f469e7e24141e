/*
 * Typed response for the confirm.phonebind call: it binds MtopResponse to BindPhoneRelationResult
 * and adds no members.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.BindPhoneRelationResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopMilavanGuoguouserConfirmPhonebindResponse extends MtopResponse<BindPhoneRelationResult> {

}
