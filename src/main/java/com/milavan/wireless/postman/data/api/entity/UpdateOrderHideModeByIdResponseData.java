/*
 * Response data for updating an order's hide mode; adds nothing to ResultModel.
 */
package com.milavan.wireless.postman.data.api.entity;

import com.milavan.wireless.mtop.response.data.ResultModel;

public class UpdateOrderHideModeByIdResponseData extends ResultModel {
}
