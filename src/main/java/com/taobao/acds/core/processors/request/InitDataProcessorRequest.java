/*
 * Request naming a resource's namespace and key, plus a flag marking it as an initialization
 * request.
 */
package com.taobao.acds.core.processors.request;

public class InitDataProcessorRequest extends ProcessorRequest{

    public String namespace;//请求资源的命名空间
    public String key;//请求资源的键值
    public boolean isInit;//是否作为初始化请求

    public InitDataProcessorRequest() {

    }

}
