/*
 * Static helpers that start mtop calls through MtopBusiness, each with a listener supplied by the
 * caller rather than a shared one. Every request method goes through buildBusiness, which looks up
 * the Mtop instance for the application and attaches headers only when the map has entries. Each
 * then registers the listener and starts the call, optionally with a response class to parse into
 * or an extra asac query parameter. The send methods only forward to a request method under
 * another name.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;

public class NewCNMtopProxy {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "NewCNMtopProxy";

    public static void request(IMTOPDataObject requestData, IRemoteBaseListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18eec1f6", new Object[]{requestData, mtopListener});
            return;
        }
        // Null headers make buildBusiness skip the header step. The listener is registered before
        // startRequest so that it is in place when the reply comes.
        MtopBusiness business = buildBusiness(requestData, null);
        business.registerListener(mtopListener);
        business.startRequest();
    }

    public static void requestWithClass(IMTOPDataObject requestData, Class<?> responseClass, IRemoteBaseListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59950a99", new Object[]{requestData, responseClass, mtopListener});
            return;
        }
        MtopBusiness business = buildBusiness(requestData, null);
        business.registerListener(mtopListener);
        // The reply is parsed into responseClass before it reaches the listener.
        business.startRequest(responseClass);
    }

    /**
     * requestWithClass under the name the todo and school feeds APIs call.
     */
    public static void sendWithClass(IMTOPDataObject requestData, Class<?> responseClass, IRemoteBaseListener mtopListener) {
        requestWithClass(requestData, responseClass, mtopListener);
    }

    /**
     * requestWithHeadersAndClass under the name the recommend goods API calls: its extra
     * parameters ("nbnetflow-pit") go out as request headers.
     */
    public static void sendWithParamsAndClass(IMTOPDataObject requestData, Map<String, String> params, Class<?> responseClass, IRemoteBaseListener mtopListener) {
        requestWithHeadersAndClass(requestData, params, responseClass, mtopListener);
    }

    public static void requestWithAsac(IMTOPDataObject requestData, String asac, Class<?> responseClass, IRemoteBaseListener mtopListener){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e76f0f63", new Object[]{requestData, asac, responseClass, mtopListener});
            return;
        }
        MtopBusiness business = buildBusiness(requestData, null);
        business.registerListener(mtopListener);
        // The caller's asac value is added as an HTTP query parameter named asac, before the
        // request starts.
        business.addHttpQueryParameter("asac", asac);
        business.startRequest(responseClass);
    }

    public static void requestWithHeaders(IMTOPDataObject requestData, Map<String, String> headers, IRemoteBaseListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b085151", new Object[]{requestData, headers, mtopListener});
            return;
        }
        // Headers are attached inside buildBusiness, and only when the map has at least one entry.
        MtopBusiness business = buildBusiness(requestData, headers);
        business.registerListener(mtopListener);
        business.startRequest();
    }

    public static void requestWithHeadersAndClass(IMTOPDataObject requestData, Map<String, String> headers, Class<?> responseClazz, IRemoteBaseListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9c6bc9e", new Object[]{requestData, headers, responseClazz, mtopListener});
            return;
        }
        MtopBusiness business = buildBusiness(requestData, headers);
        business.registerListener(mtopListener);
        business.startRequest(responseClazz);
    }

    public static Mtop getMtopInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Mtop) ipChange.ipc$dispatch("3adfdfb5", new Object[0]);
        }
        // The lookup is repeated on every call, with null as the first argument and the
        // application object as context, together with its TTID.
        Mtop mtopInstance = Mtop.instance(null, MilavanApplication.getInstance(),
                AppUtils.getTTID(MilavanApplication.getInstance()));
        return mtopInstance;
    }

    public static MtopBusiness buildBusiness(IMTOPDataObject requestData, Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopBusiness) ipChange.ipc$dispatch("b0266dcf", new Object[]{requestData, headers});
        }
        Mtop mtopInstance = getMtopInstance();
        // The TTID is read from the Mtop instance's own config rather than fetched from AppUtils
        // again.
        MtopBusiness business = MtopBusiness.build(mtopInstance, requestData, mtopInstance.getMtopConfig()
                .ttid);
        // An empty map is treated like null: with new HashMap<>() no headers call is made.
        if (headers != null && headers.size() > 0) {
            business.headers(headers);
        }
        return business;
    }
}
