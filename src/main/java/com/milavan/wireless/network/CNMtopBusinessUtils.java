package com.milavan.wireless.network;

import android.content.Context;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.Mtop;

/**
 * Builds gateway calls: obtainCN* on the app's own instance ("milavan2c", the id given to the
 * login SDK in CnLoginInitJob), obtainTB* on the default instance.
 */
public class CNMtopBusinessUtils {

    private static final String CN_INSTANCE_ID = "milavan2c";

    private static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    /** Set by CnLoginInitJob once the login SDK is set up. */
    public static volatile boolean loginSdkReady;

    private static final List<CNMtopLoginInvalidCallback> loginInvalidCallbacks =
            new CopyOnWriteArrayList<CNMtopLoginInvalidCallback>();

    private static final Set<MtopBusiness> skipCombine =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<MtopBusiness, Boolean>()));

    private static volatile Mtop cnMtop;

    public static MtopBusiness obtainCNMtopBusiness(IMTOPDataObject request) {
        return MtopBusiness.build(getCNMtop(), request);
    }

    public static MtopBusiness obtainCNMtopBusiness(MtopRequest request) {
        return MtopBusiness.build(getCNMtop(), request);
    }

    public static MtopBusiness obtainTBMtopBusiness(IMTOPDataObject request) {
        return MtopBusiness.build(Mtop.instance(getContext()), request);
    }

    public static MtopBusiness obtainTBMtopBusiness(MtopRequest request) {
        return MtopBusiness.build(Mtop.instance(getContext()), request);
    }

    /** Marks a business that is sent again on its own after a combined send failed. */
    public static void markSkipCombine(MtopBusiness business) {
        if (business != null) {
            skipCombine.add(business);
        }
    }

    public static boolean isSkipCombine(MtopBusiness business) {
        return skipCombine.contains(business);
    }

    public static void resetBusiness(MtopBusiness business) {
        markSkipCombine(business);
    }

    public static void prepareForRetry(MtopBusiness business) {
        markSkipCombine(business);
    }

    public static void registerMtopMonitor(CNMtopLoginInvalidCallback callback) {
        if (callback != null && !loginInvalidCallbacks.contains(callback)) {
            loginInvalidCallbacks.add(callback);
        }
    }

    private static Context getContext() {
        return SDKConfig.getInstance().getGlobalContext();
    }

    private static Mtop getCNMtop() {
        if (cnMtop == null) {
            synchronized (CNMtopBusinessUtils.class) {
                if (cnMtop == null) {
                    Mtop mtop = Mtop.instance(CN_INSTANCE_ID, getContext());
                    mtop.getMtopConfig().filterManager.addAfter(new IAfterFilter() {
                        @Override
                        public String getName() {
                            return "CNMtopLoginInvalidFilter";
                        }

                        @Override
                        public String doAfter(MtopContext mtopContext) {
                            MtopResponse response = mtopContext == null ? null : mtopContext.mtopResponse;
                            if (response != null && SESSION_EXPIRED.equals(response.getRetCode())) {
                                for (CNMtopLoginInvalidCallback callback : loginInvalidCallbacks) {
                                    callback.onLoginInvalid(loginSdkReady, true);
                                }
                            }
                            return FilterManager.CONTINUE;
                        }
                    });
                    cnMtop = mtop;
                }
            }
        }
        return cnMtop;
    }
}
