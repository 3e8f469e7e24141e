package com.milavan.wireless.mvp.model.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.mvp.model.entity.VipInfoEntity;

public class VipGuideResponse extends MtopResponse<VipInfoEntity> {
}
