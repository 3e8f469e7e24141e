/*
 * Builds a java.lang.reflect.Proxy over a target object and routes every call on it through
 * invoke, which forwards to the target. When a called method's name is in a fixed list and its
 * first argument is an AdRequest, that request goes to a DefaultAdGetBeforeListener before the
 * call. Construct it with the target, call createProxy, then cast the result to one of the
 * target's interfaces.
 */
package com.milavan.wireless.timemachine.invoke

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 广告服务动态代理，请求前通知监听器
 */

class AdServiceInvocationHandler constructor(target: Any) : InvocationHandler {

    private val target:Any

    /**
     * 请求前回调
     */
    private val beforeListener:GreyEvnAdGetBeforeListener

    /**
     * 需要拦截 request 的方法
     */
    private val interceptedMethods = listOf("getAdsInfo",
            "getAdsInfoByPage",
            "getAdInfoByPitId",
            "getAdInfoByPitIdWithJson",
            "newGetAdInfoByPitId",
            "newGetAdInfoByPitIdWithJson")

    /**
     * The target is stored as Any, so nothing checks here that it implements IAdService.
     */
    init {
        this.target = target
        this.beforeListener = DefaultAdGetBeforeListener()

    }

    fun getTarget(): Any {
        return target
    }

    private fun notifyBeforeListener(request: AdRequest?) {
        request?.let {
            beforeListener.onBefore(it)
        }
    }

    // 创建代理对象
    fun createProxy():Any {
        // Class.getInterfaces lists only interfaces declared directly on the target's class. A
        // target that gets IAdService only through a superclass yields a proxy that cannot be cast
        // to it.
        return Proxy.newProxyInstance(target.javaClass.classLoader,
                target.javaClass.interfaces, this)
    }

    /**
     * 实现invoke接口的方法:
     * 1.proxy代理对象本身
     * 2.method 代理对象被请求的方法
     * 3.args 方法的参数
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        // 判断当前方法名是不是我们需要拦截的请求method
        try {
            if (method != null) {
                // The match uses the method name alone, so every overload of a listed name is
                // covered. For example, both getAdsInfo variants are checked, while the query
                // methods taking a pit id are not.
                if (interceptedMethods.contains(method!!.name) && args != null && args!!.isNotEmpty()) {
                    args!![0].let {
                        if (it is AdRequest) {
                            // 在请求之前先通知监听器
                            notifyBeforeListener(it)
                        }
                    }
                }
                // Methods with no parameters arrive with null args, hence the empty array. Object
                // methods such as equals, hashCode and toString also come through here and go to
                // the target.
                var invoke = method.invoke(target, *(args?:arrayOf()))
                return invoke
            }
        }catch (e:Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/timemachine/invoke/AdServiceInvocationHandler", "", "invoke", 0)
            e.printStackTrace()
            throw (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
        }
        // Reached when method is null. Method.invoke wraps the target's exceptions, so they are
        // logged, unwrapped and rethrown to the caller above.
        return null
    }

}
