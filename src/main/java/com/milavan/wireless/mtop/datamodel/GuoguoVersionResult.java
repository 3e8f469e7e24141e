package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 果果软件更新结果
 */

public class GuoguoVersionResult extends MtopResponse<VersionResultBean> {

}
