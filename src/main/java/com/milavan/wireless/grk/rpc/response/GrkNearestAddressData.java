package com.milavan.wireless.grk.rpc.response;

import com.milavan.wireless.grk.rpc.entity.GrkNearestAddressEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 果然快
 * 查询用户当前位置的最近站点返回实体类
 */

public class GrkNearestAddressData extends MtopResponse<GrkNearestAddressEntity> {
}
