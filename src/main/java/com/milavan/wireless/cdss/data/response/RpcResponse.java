package com.milavan.wireless.cdss.data.response;

/**
 * 返回对象实体
 */
public class RpcResponse extends BaseData<RpcEntity> {

}
