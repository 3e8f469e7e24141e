/*
 * Forwards a Weex network request to a new CNWXCommonModuleMtop created for each call. The params,
 * callback id and instance id are passed through in that order.
 */
package com.milavan.weex.reflection;

import android.content.Context;

import com.milavan.intranet.library.mtop.CNWXCommonModuleMtop;

public class CNWXRequestNetWorkUtils {

    public void requestNetWork(Context context, String params, final String callBack,final String instanceId)
    {
        CNWXCommonModuleMtop mtop = new CNWXCommonModuleMtop();
        mtop.requesMtop(context,params,callBack,instanceId);
    }

}
