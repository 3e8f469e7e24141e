package com.taobao.cainiao.logistic.business;

import android.app.Application;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;

/**
 * Builds the gateway calls of the logistic detail. init (once, when the page starts) sets up the
 * gateway for the application with the app's ttid; every call is then built with that ttid.
 */
public class LDMtopUtils {

    private static Application sApplication;
    private static String sContainerType;
    private static String sTtid;

    public static void init(Application application, String containerType, String ttid) {
        sApplication = application;
        sContainerType = containerType;
        sTtid = ttid;
        Mtop.instance(application, ttid);
    }

    public static void initMtop(Application application, String containerType, String ttid) {
        init(application, containerType, ttid);
    }

    /** The page's container type given to init (null before it). */
    public static String getContainerType() {
        return sContainerType;
    }

    public static MtopBusiness buildBusiness(IMTOPDataObject request) {
        return sApplication != null
                ? MtopBusiness.build(Mtop.instance(sApplication, sTtid), request, sTtid)
                : MtopBusiness.build(request, sTtid);
    }

    public static MtopBusiness createBusiness(IMTOPDataObject request) {
        return buildBusiness(request);
    }
}
