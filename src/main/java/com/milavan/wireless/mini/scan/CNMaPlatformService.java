/*
 * Sends a scanned code to the platform's route service and wraps the answer in a CNPlatformResult.
 * routeByCode looks up the RpcService from the launcher's micro-application context and builds a
 * RouteCommandReq from the code, the optional location and the product name and version. It then
 * calls route on a PaipaiFacade proxy. Missing prerequisites give null, while a failed call gives
 * a result holding an error.
 */
package com.milavan.wireless.mini.scan;

import android.text.TextUtils;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilecodec.service.pai.PaipaiFacade;
import com.alipay.mobilecodec.service.pai.req.RouteCommandReq;
import com.alipay.mobilecodec.service.pai.res.RouteRes;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class CNMaPlatformService {
    public static transient volatile IpChange $ipChange;

    public CNPlatformResult routeByCode(String str, String str2, String str3, CNMaLocation cNMaLocation) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            return (CNPlatformResult) alteredCarbon.ipc$dispatch("60c674d9", new Object[]{this, str, str2, str3, cNMaLocation});
        }
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // A null return means no request was sent: the context is missing, the product or version
        // is empty, or no RpcService is found below. The code itself is not checked.
        if (microApplicationContext == null || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            return null;
        } else {
            RpcService rpcService = (RpcService) microApplicationContext.findServiceByInterface(RpcService.class.getName());
            if (rpcService == null) {
                return null;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("code", str);
            RouteCommandReq routeCommandReq = new RouteCommandReq();
            routeCommandReq.decodeData = hashMap;
            routeCommandReq.paiType = "qrCode";
            HashMap hashMap2 = new HashMap();
            // The location is sent as lbsInfo only when it serializes to a non-empty string.
            String jsonString = cNMaLocation != null ? cNMaLocation.toJsonString() : null;
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap2.put("lbsInfo", jsonString);
            }
            routeCommandReq.extData = hashMap2;
            HashMap hashMap3 = new HashMap();
            // Both values are non-empty here because of the earlier check, so both keys are
            // present.
            if (!TextUtils.isEmpty(str2)) {
                hashMap3.put("product", str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                hashMap3.put("productVersion", str3);
            }
            routeCommandReq.productContext = hashMap3;
            PaipaiFacade paipaiFacade = rpcService.getRpcProxy(PaipaiFacade.class);
            try {
                RouteRes routeRes = paipaiFacade.route(routeCommandReq);
                return new CNPlatformResult(routeRes);
            } catch (RpcException e) {
                return new CNPlatformResult(e);
            } catch (Exception e2) {
                return new CNPlatformResult(e2);
            }
        }
    }
}
