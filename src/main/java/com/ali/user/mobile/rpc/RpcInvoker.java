/*
 * Runs one RPC for a proxied method, off the main thread. It reads the OperationType annotation,
 * numbers the request and runs the pre-interceptors chosen by the method's annotations. It then
 * serializes and sends the request, deserializes the reply and runs the post-interceptors. The
 * result travels back through the thread-local RETURN_VALUE, and EXT_PARAM carries per-thread
 * extra parameters to the serializer. An RpcException with code 0 from the first attempt causes
 * one resend through the handler's DNS transport, which targets the IP instead of the domain.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.protocol.Deserializer;
import com.ali.user.mobile.rpc.protocol.Serializer;
import com.ali.user.mobile.rpc.transport.RpcCaller;
import com.ali.user.mobile.util.ThreadUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求的开放访问者
 *
 */
public class RpcInvoker {
    /**
     *每个rpc调用时候返回的值存放处,每次调用前需要置null
     */
    final static ThreadLocal<Object> RETURN_VALUE = new ThreadLocal<Object>();
    /**
     * 业务额外参数
     */
    final static ThreadLocal<Map<String, Object>> EXT_PARAM = new ThreadLocal<>();
    /**
     * rpc请求次序标识
     */
    private AtomicInteger rpcSequence = new AtomicInteger();
    /**
     * 工厂
     */
    RpcFactory mRpcFactory;

    public RpcInvoker(RpcFactory rpcFactory) {
        mRpcFactory = rpcFactory;
    }

    /**
     * rpc调用
     *
     * @param serverClass 服务接口类
     * @param m 服务接口相关调用方法
     * @param args 传递参数集合
     * @return 返回参数对象
     */
    public Object invoke(RpcInvocationHandler rpcHandler, Object proxy, Class<?> serverClass, Method m,
        Object[] args) {
        // This check comes first, so a main-thread call throws before any thread-local is reset.
        if (ThreadUtil.checkMainThread()) {
            throw new IllegalThreadStateException("can't in main thread call rpc .");
        }
        OperationType operationTypeAnnotation = m.getAnnotation(OperationType.class);
        Type returnType = m.getGenericReturnType();
        // Reset so that a void method returns null instead of an earlier call's value left on this
        // thread.
        RETURN_VALUE.set(null);
        // Cleared before the interceptors run, so any value singleCall reads was set during this
        // call on this thread.
        EXT_PARAM.set(null);
        Annotation[] annotations = m.getAnnotations();
        if (operationTypeAnnotation == null) {
            throw new IllegalStateException("OperationType must be set.");
        }
        String operationType = operationTypeAnnotation.value();
        // The counter is shared by all calls through this invoker, so the first call gets 1. The
        // DNS retry reuses the same id.
        int id = rpcSequence.incrementAndGet();
        // The boolean from handleAnnotations is dropped here, so an interceptor that returns false
        // only stops later interceptors, not the call itself.
        preHandle(proxy, serverClass, m, args, annotations);
        try {
            // The request is sent before getDeserializer is called. A deserializer that reads
            // per-thread state left by the serializer, as the security pair does with its key,
            // therefore sees this call's value.
            Deserializer deserializer =
                rpcHandler.getDeserializer(returnType, singleCall(rpcHandler, m, args, operationType, id));
            Object data = deserializer.parser();
            // For void methods the parsed data is discarded.
            if (returnType != void.class) {
                RETURN_VALUE.set(data);
            }
        } catch (RpcException e) {
            // 错误码为0时改用IP地址重试一次
            if (e.getCode() == 0) {
                // The retry serializes the request again with the same id. Because an RpcException
                // from the send skips the EXT_PARAM clearing in singleCall, the retry still sees
                // the extra parameters.
                try {
                    Deserializer deserializer =
                        rpcHandler.getDeserializer(returnType, singleDNSCall(rpcHandler, m, args, operationType, id));
                    Object data = deserializer.parser();
                    if (returnType != void.class) {
                        RETURN_VALUE.set(data);
                    }
                } catch (RpcException e2) {
                    // A failed retry is tagged with the operation type and rethrown; only one
                    // retry is made.
                    e2.setOperationType(operationType);
                    exceptionHandle(e2);
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            } else {
                e.setOperationType(operationType);
                exceptionHandle(e);
            }
        } catch (Exception e) {
            // Any other failure, such as from serialization or parsing, is wrapped unchecked and
            // is not retried.
            throw new RuntimeException(e);
        }
        // Post-interceptors run only after a successful call, and their result is ignored too.
        postHandle(proxy, serverClass, m, args, annotations);
        return RETURN_VALUE.get();
    }

    private void preHandle(Object proxy, Class<?> serverClass, Method m, Object[] args, Annotation[] annotations) {
        handleAnnotations(annotations, new Handle() {
            @Override public boolean handle(RpcInterceptor rpcInterceptor, Annotation annotation) throws RpcException {
                return rpcInterceptor.preHandle(proxy, serverClass, m, args, annotation);
            }
        });
    }

    private void postHandle(Object proxy, Class<?> serverClass, Method m, Object[] args, Annotation[] annotations) throws RpcException {
        handleAnnotations(annotations, new Handle() {
            @Override public boolean handle(RpcInterceptor rpcInterceptor, Annotation annotation) throws RpcException {
                return rpcInterceptor.postHandle(proxy, serverClass, m, args, annotation);
            }
        });
    }

    /**
     * Annotations are visited in the order given. Those without a registered interceptor are
     * skipped, and the first false stops the loop. For example, with [A without interceptor, B
     * returns false, C], C never runs and false is returned; with no interceptors at all the
     * result is true.
     */
    private boolean handleAnnotations(Annotation[] annotations, Handle handle) throws RpcException {
        boolean result = true;
        for (Annotation annotation : annotations) {
            Class<?> aClass = annotation.annotationType();
            RpcInterceptor rpcInterceptor = mRpcFactory.findRpcInterceptor(aClass);
            if (rpcInterceptor != null) {
                result = handle.handle(rpcInterceptor, annotation);
                if (!result) {
                    return result;
                }
            }
        }
        return result;
    }

    interface Handle {
        boolean handle(RpcInterceptor rpcInterceptor, Annotation annotation) throws RpcException;
    }

    /**
     * Builds the packet first, then hands any EXT_PARAM to the serializer and sends the packet as
     * the transport's head parameters. An RpcException from the call is rethrown by
     * exceptionHandle, so the clearing below happens only on success.
     */
    private String singleCall(RpcInvocationHandler rpcHandler, Method m, Object[] args, String operationType, int id)
        throws RpcException {
        Serializer serializer = rpcHandler.getSerializer(id, operationType, args);
        Map<String, String> packet = serializer.packet();
        if (EXT_PARAM.get() != null) {
            serializer.setExtParam(EXT_PARAM.get());
        }
        RpcCaller rpcCaller = rpcHandler.getTransport(m, packet);
        String response = "";
        try {
            response = rpcCaller.call();
        } catch (RpcException e) {
            exceptionHandle(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //流程走完,保证extParam参数不残留
        EXT_PARAM.set(null);
        return response;
    }

    /**
     * Same steps as singleCall, but the transport comes from getDNSTransport, so the URL uses the
     * IP.
     */
    private String singleDNSCall(RpcInvocationHandler rpcHandler, Method m, Object[] args, String operationType,
        int id) throws RpcException {
        Serializer serializer = rpcHandler.getSerializer(id, operationType, args);
        Map<String, String> packet = serializer.packet();
        if (EXT_PARAM.get() != null) {
            serializer.setExtParam(EXT_PARAM.get());
        }
        RpcCaller rpcCaller = rpcHandler.getDNSTransport(m, packet);
        String response = "";
        try {
            response = rpcCaller.call();
        } catch (RpcException e) {
            exceptionHandle(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //流程走完,保证extParam参数不残留
        EXT_PARAM.set(null);
        return response;
    }

    /**
     * rpc错误统一的处理入口
     *
     * @param e
     */
    final void exceptionHandle(final RpcException e) {
        // Rethrows the exception unchanged. No throws clause is needed because RpcException is
        // unchecked, since preHandle can let it escape without declaring it.
        throw e;
    }
}
