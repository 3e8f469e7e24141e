/*
 * Response wrapper whose data payload is a UserIsSchoolTypeResult.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

public class UserIsSchoolTypeData extends MtopResponse<UserIsSchoolTypeResult> {

}
