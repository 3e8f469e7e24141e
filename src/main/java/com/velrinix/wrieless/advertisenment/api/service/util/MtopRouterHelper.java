/*
 * Maps a parameter id and id type to a router record naming an API and its version. findRouter
 * reads the AdDatabase table when it exists, and otherwise scans a list parsed from the bundled
 * mtop_router.json asset, which routerCache holds after the first successful load. syncRouters
 * keeps the table current: when a response header carries a router MD5 that differs from the one
 * in LocationStore, it requests a new router list, and on success a posted task replaces the table
 * and stores the new MD5. Both sources go through parseRouterJson, which turns each grouped entry
 * into one record per id.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowAdsSdkRouterRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanNbnetflowAdsSdkRouterResponse;
import com.velrinix.wrieless.advertisenment.api.response.model.MtopRouterBean;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TaskDispatcher;

public class MtopRouterHelper {
    public static transient volatile IpChange $ipChange;
    public static final int ROUTER_TYPE_PRIMARY = 1;
    public static final int ROUTER_TYPE_SECONDARY = 2;
    /**
     * Written only by loadRoutersFromAssets, without synchronization; an empty list counts as not
     * cached, so the asset is read and parsed again on the next call.
     */
    public static List<MtopRouter> routerCache;

    /**
     * Public entry to parseRouterJson; the list holds MtopRouter records despite its raw type.
     */
    public static List parseRouters(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("9385077b", new Object[]{data});
        }
        return parseRouterJson(data);
    }

    // Refetches the router table when the MD5 sent in the response header differs from the stored one.
    public static void syncRouters(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("743cc56e", new Object[]{response});
        } else if (response != null && response.getHeaderFields() != null && response.getHeaderFields().get("MTOP-routersMD5") != null && !((List) response.getHeaderFields().get("MTOP-routersMD5")).isEmpty()) {
            // Reached only when the response has a non-empty MTOP-routersMD5 header, and only its
            // first value is used.
            String routerMD5 = (String) ((List) response.getHeaderFields().get("MTOP-routersMD5")).get(0);
            if (!TextUtils.isEmpty(routerMD5)) {
                String localMd5 = LocationStore.getInstance().getStringStorage("mtop_router_md5");
                // Any difference from the stored value, including a header changing back to an
                // older MD5, triggers a full refetch; a match means the table is current and no
                // request is sent.
                if (!routerMD5.equals(localMd5)) {
                    AdMtopRequestHelper.requestMtop(new MtopMilavanNbnetflowAdsSdkRouterRequest(), 0, MtopMilavanNbnetflowAdsSdkRouterResponse.class, new IRemoteBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                                return;
                            }
                            // The MD5 is saved only after the database write succeeds. If
                            // parsing throws, the list is empty or the write fails, the table is
                            // fetched again on the next response carrying the header.
                            // parseRouters expects a "routers" array in the response data. A
                            // missing array or parameterIdList throws out of this callback, and
                            // the MD5 is not stored.
                            final List routers = MtopRouterHelper.parseRouters(mtopResponse.getDataJsonObject().toString());
                            if (routers != null && !routers.isEmpty()) {
                                // The database work is handed to TaskDispatcher.post instead of
                                // running in this callback, and the list is captured as a final
                                // local for the task.
                                TaskDispatcher.post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && (ipChange instanceof IpChange)) {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }
                                        try {
                                            // All rows are deleted before the new ones are saved,
                                            // so the table is replaced and not merged; an
                                            // exception from either step is logged.
                                            AdDatabase.deleteAllMtopRouters();
                                            if (AdDatabase.saveMtopRouters(routers)) {
                                                LocationStore.getInstance().saveStorage("mtop_router_md5", routerMD5);
                                            }
                                        } catch (Exception e) {
                                            Logger2.error("MtopRouterHelper", e.getMessage(), e);
                                        }
                                    }
                                });
                            }
                        }

                        // Failures are not handled here; because the MD5 is left unchanged, the
                        // next response whose header differs from it starts another request.
                        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
                        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                            }
                        }

                        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
                        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null when nothing matches or any exception is thrown, including parse errors from
     * the asset file. Once the table exists only the database is queried, so an id that is absent
     * there is not looked up in the asset even if the asset lists it.
     */
    public static MtopRouter findRouter(long parameterId, int parameterIdType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MtopRouter) ipChange.ipc$dispatch("f380c3bf", new Object[]{new Long(parameterId), new Integer(parameterIdType)});
        }
        try {
            if (!AdDatabase.hasTable(MtopRouter.class)) {
                List<MtopRouter> routers = loadRoutersFromAssets();
                if (routers != null) {
                    for (MtopRouter router : routers) {
                        // Linear scan, in which the first record with both the same id and the
                        // same type wins.
                        if (router.parameterId == parameterId && router.parameterIdType == parameterIdType) {
                            return router;
                        }
                    }
                }
            } else {
                List<MtopRouter> routers2 = AdDatabase.getRoutersByParameter(parameterId, parameterIdType);
                if (routers2 != null && !routers2.isEmpty()) {
                    // With several matching rows, only the first one returned by the query is
                    // used.
                    return routers2.get(0);
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.error("MtopRouterHelper", e.getMessage(), e);
            return null;
        }
    }

    private static List<MtopRouter> loadRoutersFromAssets() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("c6dc7343", new Object[0]);
        }
        Context context = AdEngine.getInstance().getContext();
        // Without a context null is returned and nothing is cached, so a later call retries.
        if (context == null) {
            return null;
        }
        if (routerCache != null && !routerCache.isEmpty()) {
            return routerCache;
        }
        BufferedReader br = null;
        try {
            AssetManager assetManager = AdEngine.getInstance().getContext().getAssets();
            br = new BufferedReader(new InputStreamReader(assetManager.open("mtop_router.json")));
            StringBuilder sb = new StringBuilder();
            // Lines are joined without newlines, which JSON does not need between tokens.
            while (true) {
                String value = br.readLine();
                if (value == null) {
                    break;
                }
                sb.append(value);
            }
            // Only IOException is caught here; a malformed file throws a parser exception that
            // reaches the catch in findRouter, and routerCache stays unset.
            routerCache = parseRouterJson(sb.toString());
            return routerCache;
        } catch (IOException e) {
            Logger2.error("MtopRouterHelper", e.getMessage(), e);
            return null;
        } finally {
            // The finally block closes the reader on every path, and logs a failed close rather
            // than rethrowing it.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Logger2.error("MtopRouterHelper", e.getMessage(), e);
                }
            }
        }
    }

    private static List<MtopRouter> parseRouterJson(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("32326adc", new Object[]{text});
        }
        // The routers array is serialized back to text and parsed again as MtopRouterBean objects.
        JSONArray routers = JSON.parseObject(text).getJSONArray("routers");
        List<MtopRouter> routerEntities = new ArrayList<>();
        for (MtopRouterBean routerBean : JSON.parseArray(routers.toJSONString(), MtopRouterBean.class)) {
            // Each entry is flattened: an entry of type 1 with parameterIdList [5, 7] yields two
            // records with ids 5 and 7 that share its type, API name and version. An empty list
            // yields none, and a null id throws when it is unboxed.
            for (Long idValue : routerBean.parameterIdList) {
                long id = idValue.longValue();
                MtopRouter routerBean1 = new MtopRouter();
                routerBean1.parameterIdType = routerBean.parameterIdType;
                routerBean1.mtopApiName = routerBean.mtopApiName;
                routerBean1.mtopApiVersion = routerBean.mtopApiVersion;
                routerBean1.parameterId = id;
                routerEntities.add(routerBean1);
            }
        }
        return routerEntities;
    }
}
