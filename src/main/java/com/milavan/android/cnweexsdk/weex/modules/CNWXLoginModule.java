/*
 * Bridges Weex login queries to a login implementation loaded by reflection. The class name and
 * method names come from CNWXConstant, and each helper calls a static method on that class,
 * passing the instance id and callback so the loaded code answers the page itself. popLoginView
 * chooses the forced or the normal login prompt from the force flag in the JSON.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.Method;

public class CNWXLoginModule extends WXModule {

     @WXModuleAnno
    public void isLogin(String param, String callBack) {
         // This module sends no reply itself; any answer comes from the reflected method.
         intranetIsLogin(callBack);
     }

     @WXModuleAnno
     public void popLoginView(String jsonData, String popup ,String callBack) {
         try {
             // Malformed or null jsonData throws here, and the page gets the false flag instead of
             // a login prompt.
             boolean force =
                     JSON.parseObject(jsonData, LoginModel.class).force;
             if (force) {
                 popIntranetIsLoginForce(callBack);
             } else {
                 popIntranetIsLogin(callBack);
             }
         } catch (Exception e) {
             WXSDKManager.getInstance().callback(
                     mWXSDKInstance.getInstanceId(),
                     callBack,
                     CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null,false, null)
             );
         }
     }

    private void intranetIsLogin(String callback) {
        try {
            Class<?> newClass = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            Method newMethod = newClass.getMethod(CNWXConstant.WEEX_REQUEST_IS_LOGIN_METHOD_KEY, String.class , String.class);
            // Invoking with a null receiver requires the looked-up method to be static; it takes
            // the instance id and callback as two strings.
            newMethod.invoke(null, this.mWXSDKInstance.getInstanceId(), callback);
        } catch (Exception e) {
            // A missing class or method is only printed, so the page receives no callback at all.
            e.printStackTrace();
        }
    }

    private void popIntranetIsLogin(String callback) {
        try {
            Class<?> newClass = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            Method newMethod = newClass.getMethod(CNWXConstant.WEEX_REQUEST_POP_LOGIN_METHOD_KEY, Context.class, String.class , String.class);
            // Same lookup as intranetIsLogin, but this method also takes the page's Context as its
            // first argument.
            newMethod.invoke(null, this.mWXSDKInstance.getContext(), this.mWXSDKInstance.getInstanceId(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popIntranetIsLoginForce(String callback) {
        try {
            Class<?> newClass = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            // Only the method name differs from popIntranetIsLogin; the parameter list is
            // identical.
            Method newMethod = newClass.getMethod(CNWXConstant.WEEX_REQUEST_POP_LOGIN_FORCE_METHOD_KEY, Context.class, String.class , String.class);
            newMethod.invoke(null, this.mWXSDKInstance.getContext(), this.mWXSDKInstance.getInstanceId(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
