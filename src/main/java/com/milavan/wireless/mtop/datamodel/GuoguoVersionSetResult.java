package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 获取果果软件更新使用的信息
 */

public class GuoguoVersionSetResult extends MtopResponse<VersionSetResultBean> {
}
