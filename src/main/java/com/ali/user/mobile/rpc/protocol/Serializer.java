package com.ali.user.mobile.rpc.protocol;

import com.ali.user.mobile.rpc.exception.RpcException;

import java.util.Map;

/**
 *
 * 序列化接口
 *
 */
public interface Serializer {

    /**
     * 序列化
     *
     * @return 序列化数据集合
     */
    public Map<String, String> packet() throws RpcException ;

    /**
     * 设置外部传入参数
     *
     * @param extParam 扩展参数
     */
    public void setExtParam(Object extParam) throws RpcException;
}
