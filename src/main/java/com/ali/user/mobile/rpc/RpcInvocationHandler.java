/*
 * Routes every call on a proxied interface to the shared RpcInvoker, passing this handler along so
 * the invoker can get its transport, serializer and deserializer here. Subclasses choose the wire
 * format by supplying the serializer and deserializer. This base class builds the HTTP transports
 * from the held config, either with the configured URL or with one where the current environment's
 * domain is swapped for its IP.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.app.config.LoginDNS;
import com.ali.user.mobile.rpc.config.RpcConfig;
import com.ali.user.mobile.rpc.protocol.Deserializer;
import com.ali.user.mobile.rpc.protocol.Serializer;
import com.ali.user.mobile.rpc.transport.http.HttpCaller;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Rpc调用Handler,代理方法的调用统一交给{@link RpcInvoker}处理
 */
public abstract class RpcInvocationHandler implements InvocationHandler{

    /**
     * 需要被采用Rpc代理的接口
     */
    protected Class<?> mClass;
    /**
     * Rpc调用方
     */
    protected RpcInvoker mRpcInvoker;
    /**
     * rpc config
     */
    protected RpcConfig mRpcConfig;

    public RpcInvocationHandler(Class<?> proxyClass, RpcConfig rpcConfig,
        RpcInvoker rpcInvoker) {
        this.mClass = proxyClass;
        this.mRpcInvoker = rpcInvoker;
        this.mRpcConfig = rpcConfig;
    }

    /**
     * 返回传输层实例
     * @param m 代理方法
     * @param headParams 请求参数
     * @return 传输层实例
     */
    public HttpCaller getTransport(Method m,
        Map<String, String> headParams) {
        // A new HttpCaller is built for every call; the method argument is not used to pick it.
        HttpCaller httpCaller = new HttpCaller(mRpcConfig, headParams);
        return httpCaller;
    }

    /**
     * 返回传输层实例,请求地址中的域名替换为当前环境的IP
     * @param m 代理方法
     * @param headParams 请求参数
     * @return 传输层实例
     */
    public HttpCaller getDNSTransport(Method m,
        Map<String, String> headParams) {
        // The wrapper reads mRpcConfig's URL on each getUrl call and replaces every occurrence of
        // the current domain with the current IP; a URL that lacks the domain passes through
        // unchanged. Handler lookup is delegated to the original config.
        RpcConfig tempConfig = new RpcConfig() {
            @Override public String getUrl() {
                return mRpcConfig.getUrl()
                    .replace(LoginDNS.getCurrentEnvDomain(), LoginDNS.getCurrentEnvIp());
            }

            @Override public InvocationHandler getInvocationHandler(Class<?> serverClass, RpcConfig rpcConfig,
                RpcInvoker rpcInvoker) {
                return mRpcConfig.getInvocationHandler(serverClass, rpcConfig, rpcInvoker);
            }
        };
        HttpCaller httpCaller = new HttpCaller(tempConfig, headParams);
        return httpCaller;
    }

    /**
     * 返回序列化实例
     * @param id 请求序号
     * @param operationType 操作类型
     * @param params 请求参数
     * @return 序列化实例
     */
    public abstract Serializer getSerializer(int id, String operationType, Object params);

    /**
     * 返回解析层实例
     * @param type 返回值类型
     * @param jsonString 传输的json字符串
     * @return 解析器
     */
    public abstract Deserializer getDeserializer(Type type, String jsonString);

    /***
     * 调用传输
     * @param m 取方法中的注解
     */
    @Override public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        // By Proxy rules, Object methods such as toString also arrive here, and RpcInvoker rejects
        // them because they carry no OperationType.
        return mRpcInvoker.invoke(this, proxy, mClass, m, args);
    }

}
