/*
 * Builds and sends MTOP ad requests through the ad engine, and fills typed request objects from a
 * shared AdRequest model. The public requestMtop* entry points pass scene and pit ids to one of
 * three senders: doRequest, doRequestWithParams or doPostRequest. Ids are zero when the caller
 * gives none. Each sender checks its inputs and obtains an MtopBusiness for the request. It then
 * applies the engine's ttid, context and WUA setting, attaches scene, pit and extra headers, and
 * starts the call. The fill* methods copy only the set fields of an AdRequest onto a specific
 * request type and return that same object for chaining. Every method first hands control to the
 * $ipChange hook when one is set.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsIndexCnRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowAsacRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.MtopBuilder;

public class AdMtopRequestHelper {
    // Hot-patch hook: when set, calls are dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;

    /**
     * Sends a request with no scene or pit ids. Passing 0L for both makes doRequest skip those
     * headers, because it adds them only when they are greater than zero. When the hook is set,
     * the call is forwarded and nothing is sent locally.
     */
    public static void requestMtop(IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cc4e551c", new Object[]{mtopRequest, new Integer(seqNo), retClazz, listener});
        } else {
            doRequest(0L, 0L, mtopRequest, seqNo, retClazz, listener);
        }
    }

    /**
     * Same as requestMtop but forwards the caller's scene and pit, which become headers only if
     * positive. For example, scene 3 with pit 0 yields just nbnetflow-scene=3.
     */
    public static void requestMtopWithIds(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("32e1939c", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), retClazz, listener});
        } else {
            doRequest(scene, pit, mtopRequest, seqNo, retClazz, listener);
        }
    }

    /**
     * Sends a request with extra header entries and no ids. See doRequestWithParams for how params
     * are merged and how an asac entry is also sent as a query parameter.
     */
    public static void requestMtopWithParams(IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, HashMap<String, String> params, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("98af377d", new Object[]{mtopRequest, new Integer(seqNo), retClazz, params, listener});
        } else {
            doRequestWithParams(0L, 0L, mtopRequest, seqNo, retClazz, params, listener);
        }
    }

    /**
     * Combines ids and params, both handled by doRequestWithParams. A params key equal to one of
     * the id header names replaces the id value.
     */
    public static void requestMtopWithIdsAndParams(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, HashMap<String, String> params, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8e1268fd", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), retClazz, params, listener});
        } else {
            doRequestWithParams(scene, pit, mtopRequest, seqNo, retClazz, params, listener);
        }
    }

    /**
     * POST variant of requestMtop. Ids default to 0, so no id headers are attached.
     */
    public static void requestMtopPost(IMTOPDataObject mtopRequest, int seqNo, Class<?> returnType, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b35f35d", new Object[]{mtopRequest, new Integer(seqNo), returnType, listener});
        } else {
            doPostRequest(0L, 0L, mtopRequest, seqNo, returnType, listener);
        }
    }

    /**
     * POST variant with ids; positive scene and pit become headers as in doRequest.
     */
    public static void requestMtopPostWithIds(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> returnType, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e65aa59d", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), returnType, listener});
        } else {
            doPostRequest(scene, pit, mtopRequest, seqNo, returnType, listener);
        }
    }

    /**
     * Shared sending path for requests that keep the default method. It returns silently, without
     * calling the listener, when the request, return class or listener is null, when seqNo is
     * negative, or when the engine, its extension provider or its context is missing. A caller
     * waiting on the listener gets no callback in those cases.
     */
    public static void doRequest(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mtopRequest == null || seqNo < 0 || retClazz == null || AdEngine.getInstance() == null || AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getContext() == null || listener == null) {
                return;
            }
            // The ttid, listener and context are applied before headers and startRequest, so the
            // business object is fully configured when the request starts. reqContext also returns
            // the builder that later receives the WUA flag.
            MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest);
            business.ttid(AdEngine.getInstance().getExtensionProvider().getTtid());
            business.registerListener(listener);
            MtopBuilder builder = business.reqContext(AdEngine.getInstance().getContext());
            HashMap<String, String> hashMap = new HashMap<>();
            if (scene > 0) {
                hashMap.put("nbnetflow-scene", String.valueOf(scene));
            }
            if (pit > 0) {
                hashMap.put("nbnetflow-pit", String.valueOf(pit));
            }
            // Headers are set only when at least one id was positive, so requests without ids
            // leave the business headers untouched.
            if (!hashMap.isEmpty()) {
                business.headers(hashMap);
            }
            // WUA is read from the extension provider on every call, so a change in that setting
            // applies to the next request sent.
            if (AdEngine.getInstance().getExtensionProvider().isUseWua()) {
                builder.useWua();
            }
            // Starts the call with the caller's sequence number and response class; the registered
            // listener receives the outcome.
            business.startRequest(seqNo, retClazz);
            return;
        }
        ipChange.ipc$dispatch("99d3b79e", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), retClazz, listener});
    }

    /**
     * Works like doRequest, with the same early-return checks, but also merges the caller's params
     * into the header map.
     */
    public static void doRequestWithParams(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> retClazz, HashMap<String, String> params, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mtopRequest == null || seqNo < 0 || retClazz == null || AdEngine.getInstance() == null || AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getContext() == null || listener == null) {
                return;
            }
            MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest);
            business.ttid(AdEngine.getInstance().getExtensionProvider().getTtid());
            business.registerListener(listener);
            MtopBuilder builder = business.reqContext(AdEngine.getInstance().getContext());
            HashMap<String, String> headMap = new HashMap<>();
            if (scene > 0) {
                headMap.put("nbnetflow-scene", String.valueOf(scene));
            }
            if (pit > 0) {
                headMap.put("nbnetflow-pit", String.valueOf(pit));
            }
            // Params are added after the id headers, so with scene 5 and params
            // {nbnetflow-scene=9} the header sent is 9. A null or empty map adds nothing.
            if (params != null && !params.isEmpty()) {
                headMap.putAll(params);
                // A non-empty asac value is sent twice: in the headers through putAll and on the
                // URL as a query parameter.
                if (!TextUtils.isEmpty(params.get("asac"))) {
                    business.addHttpQueryParameter("asac", params.get("asac"));
                }
            }
            if (!headMap.isEmpty()) {
                business.headers(headMap);
            }
            if (AdEngine.getInstance().getExtensionProvider().isUseWua()) {
                builder.useWua();
            }
            business.startRequest(seqNo, retClazz);
            return;
        }
        ipChange.ipc$dispatch("96aded5c", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), retClazz, params, listener});
    }

    /**
     * Uses the same checks and id headers as doRequest, but forces the method to POST.
     */
    public static void doPostRequest(long scene, long pit, IMTOPDataObject mtopRequest, int seqNo, Class<?> returnType, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mtopRequest == null || seqNo < 0 || returnType == null || AdEngine.getInstance() == null || AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getContext() == null || listener == null) {
                return;
            }
            MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest);
            business.ttid(AdEngine.getInstance().getExtensionProvider().getTtid());
            business.registerListener(listener);
            // The method is set before reqContext and startRequest, so the POST choice is in place
            // when the request is built.
            business.reqMethod(MethodEnum.POST);
            MtopBuilder builder = business.reqContext(AdEngine.getInstance().getContext());
            HashMap<String, String> headMap = new HashMap<>();
            if (scene > 0) {
                headMap.put("nbnetflow-scene", String.valueOf(scene));
            }
            if (pit > 0) {
                headMap.put("nbnetflow-pit", String.valueOf(pit));
            }
            if (!headMap.isEmpty()) {
                business.headers(headMap);
            }
            if (AdEngine.getInstance().getExtensionProvider().isUseWua()) {
                builder.useWua();
            }
            business.startRequest(seqNo, returnType);
            return;
        }
        ipChange.ipc$dispatch("4d4cc99f", new Object[]{new Long(scene), new Long(pit), mtopRequest, new Integer(seqNo), returnType, listener});
    }

    /**
     * Copies appName, account, condition and scene from adRequest, skipping empty strings and zero
     * numbers so the request keeps its own values for those. Pit is not copied here. A null
     * adRequest throws NullPointerException when its first field is read.
     */
    public static MtopMilavanGuoguoNbnetflowAdsMshowRequest fillMshowRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsMshowRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsMshowRequest) ipChange.ipc$dispatch("73b99ff5", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        if (adRequest.scene != 0) {
            request.setScene(adRequest.scene);
        }
        return request;
    }

    /**
     * Copies the same fields as fillMshowRequest, plus asac, which is set only when non-empty.
     */
    public static MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest fillMshowAsacRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest request, String asac) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest) ipChange.ipc$dispatch("a725246b", new Object[]{adRequest, request, asac});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        if (adRequest.scene != 0) {
            request.setScene(adRequest.scene);
        }
        if (!TextUtils.isEmpty(asac)) {
            request.setAsac(asac);
        }
        return request;
    }

    /**
     * Copies appName, account, pit and condition, each only when non-empty or non-zero. Scene is
     * not copied for this request type.
     */
    public static MtopMilavanGuoguoNbnetflowAdsShowRequest fillShowRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsShowRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsShowRequest) ipChange.ipc$dispatch("f3b5feb7", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }
        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        return request;
    }

    /**
     * Copies fillShowRequest's fields, plus asac when it is non-empty.
     */
    public static MtopMilavanGuoguoNbnetflowAdsShowAsacRequest fillShowAsacRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsShowAsacRequest request, String asac) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsShowAsacRequest) ipChange.ipc$dispatch("f648a829", new Object[]{adRequest, request, asac});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }
        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        if (!TextUtils.isEmpty(asac)) {
            request.setAsac(asac);
        }
        return request;
    }

    /**
     * Copies the same four fields as fillShowRequest under the same non-empty and non-zero rules.
     */
    public static MtopMilavanGuoguoNbnetflowAdsIndexCnRequest fillIndexCnRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsIndexCnRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsIndexCnRequest) ipChange.ipc$dispatch("4e3e45d5", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }
        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        return request;
    }

    /**
     * Copies appName, pit and condition; account is not set on this request type.
     */
    public static MtopMilavanNbnetflowCnuserAdsShowRequest fillCnuserAdsShowRequest(AdRequest adRequest, MtopMilavanNbnetflowCnuserAdsShowRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanNbnetflowCnuserAdsShowRequest) ipChange.ipc$dispatch("c77d7c8b", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        return request;
    }

    /**
     * Copies only pageId and condition; app name, account and ids are left as the request already
     * holds them.
     */
    public static MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest fillPageMrecommendRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest) ipChange.ipc$dispatch("d1714239", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.pageId)) {
            request.setPageId(adRequest.pageId);
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        return request;
    }

    /**
     * Copies condition and appName only, each when non-empty.
     */
    public static MtopMilavanNbnetflowOfflineAdPreloadRequest fillOfflineAdPreloadRequest(AdRequest adRequest, MtopMilavanNbnetflowOfflineAdPreloadRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopMilavanNbnetflowOfflineAdPreloadRequest) ipChange.ipc$dispatch("f5686195", new Object[]{adRequest, request});
        }
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        return request;
    }
}
