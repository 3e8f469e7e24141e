package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.StationBoxManDialogModel;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * Description:  驿站服务 弹窗
 */
public class MtopMilavanStationBaoguoxiaPopupResponse extends MtopResponse<StationBoxManDialogModel> {

}
