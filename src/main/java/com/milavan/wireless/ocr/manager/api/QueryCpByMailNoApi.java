/*
 * Static entry points for courier-package network calls: checking a typed or scanned number,
 * finding which carrier a number belongs to, searching one or several packages, adding packages to
 * the list, and asking the server to read a number from an image. Each request method builds a
 * request object and wraps it with CNMtopBusinessUtils.obtainCNMtopBusiness. It then registers the
 * caller's IRemoteListener and starts the request, so replies arrive through that listener.
 * queryCpByMailNo and queryPackageInfo sit on top of the raw request methods and reduce each reply
 * to one value or null for a simpler callback. The only shared state is the read-only map of
 * server error codes to user texts.
 */
package com.milavan.wireless.ocr.manager.api;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.ocr.presenter.PackageImportHelper;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.packagelist.manager.PackageImportAuthManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class QueryCpByMailNoApi {

    /**
     * Shortest input that isLikelyMailNo accepts. It equals the lower bound of the pattern in
     * isValidMailNoFormat.
     */
    public static final int minMailNoLength = 7;
    /**
     * Filled once in the static block below and only read afterwards, by getErrorMessage. The keys
     * are server ret codes.
     */
    private static Map<String, String> errorMessages = new HashMap<String, String>();

    static {
        errorMessages.put("PARAM_REMARK_LENGTH_OVER_LIMIT", "亲，备注内容不能超过16字哦~");
        errorMessages.put("PARAM_REMARK_CONTAINS_SENSITIVE_WORDS", "亲，不要输入敏感词汇哦~");
        errorMessages.put("PARAM_MAILNO_ILLEGAL", "亲，请检查运单号输入是否正确");
    }

    /**
     * Accepts 7 to 26 letters, digits or hyphens after trimming, and nothing else. For example "
     * AB-1234 " trims to seven characters and passes. "AB 1234" fails on the inner space, and a
     * 27-character number fails on length.
     */
    public static boolean isValidMailNoFormat(String str) {
        if (TextUtils.isEmpty(str)) return false;
        Pattern pattern = Pattern.compile("[A-Za-z0-9-]{7,26}", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(str.trim()).matches();
    }

    /**
     * This is a looser check: at least minMailNoLength characters and at least one letter or digit
     * anywhere. The length is measured before trimming, but the pattern runs on the trimmed text,
     * so "123456 " passes the length test with seven characters. Without DOTALL the dot does not
     * cross line breaks, so a trimmed value with an inner newline does not match.
     */
    public static boolean isLikelyMailNo(String str) {
        if (TextUtils.isEmpty(str) || str.length() < minMailNoLength) return false;
        Pattern pattern = Pattern.compile(".*[a-z0-9A-Z]+.*", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(str.trim()).matches();
    }

    public static boolean isValidMailNo(String str) {
        return isValidMailNoFormat(str);
    }

    /**
     * Despite the name, this applies the same seven-character minimum as isLikelyMailNo.
     */
    public static boolean hasAlphanumeric(String str) {
        return isLikelyMailNo(str);
    }

    public static void query(Context context, String mailNo, final CheckCpMailNoResultCallback resultCallback) {
        queryCpByMailNo(context, mailNo, resultCallback);
    }

    public interface CheckCpMailNoResultCallback{
        void onResult(CpInfo cpInfo);
    }

    public static void queryCpByMailNo(String mailNo, final CheckCpMailNoResultCallback resultCallback) {
        queryCpByMailNo(null, mailNo, resultCallback);
    }

    /**
     * With no callback, nothing happens. An empty number answers null at once on the calling
     * thread, without any request. Otherwise the reply is forwarded straight from the listener,
     * without the UI-thread posting that queryPackageInfo does.
     */
    public static void queryCpByMailNo(Context context, String mailNo, final CheckCpMailNoResultCallback resultCallback) {
        if (resultCallback == null) return;
        if (TextUtils.isEmpty(mailNo)) {
            resultCallback.onResult(null);
            return;
        }
        QueryCpByMailNoApi.requestCpByMailNo(mailNo, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                CpInfo cpInfo = null;
                // Any other response type, missing data or an empty result list leaves cpInfo
                // null. The callback therefore gets null both on failure and when there is no
                // match.
                if (baseOutDo instanceof MtopQueryCpByMailNoResponse) {
                    MtopQueryCpByMailNoResponseData data = ((MtopQueryCpByMailNoResponse)baseOutDo).getData();
                    // 如果返回有效返回值，取第一个
                    if (data != null &&
                            data.result != null &&
                            data.result.size() > 0) {
                        cpInfo = data.result.get(0);
                    }
                }
                resultCallback.onResult(cpInfo);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                resultCallback.onResult(null);
            }
        });
    }

    public static void requestCpByMailNo(String mailNo, IRemoteListener remoteListener) {
        requestCpByMailNo(null, mailNo, remoteListener);
    }

    public static void requestCpByMailNo(Context context, String mailNo, IRemoteListener remoteListener) {
        MtopQueryCpByMailNoRequest oldQueryByMailNoApi = new MtopQueryCpByMailNoRequest();
        oldQueryByMailNoApi.setMailNo(mailNo);

        // 获得mtopBusiness后使用普通模式调用
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(oldQueryByMailNoApi);
        mtopBusiness.registerListener(remoteListener);
        // This is the only request here that turns on useWua.
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopQueryCpByMailNoResponse.class);
    }

    public static void queryPackageInfo(final String mailNo, String cp, final PackageImportHelper.QueryQueryPackageInfoCallback callback) {
        if (callback == null) return;
        // Inputs shorter than seven characters, or without any letter or digit, are rejected
        // before any network call. That null answer is delivered synchronously.
        if (!QueryCpByMailNoApi.isLikelyMailNo(mailNo)) {
            callback.onQueryResult(null);
            return;
        }
        QueryCpByMailNoApi.searchPackageInMiniapp(mailNo, cp, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {
                // Both the success and error answers are posted to the UI thread, so the callback
                // may touch views.
                ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseOutDo instanceof MtopMilavanNbopenMiniappPackageSearchResponse) {
                            SearchPackageInfoData infoData = ((MtopMilavanNbopenMiniappPackageSearchResponse)baseOutDo).getBusinessData();
                            if (infoData != null) {
                                // 使用原始的运单号来标记搜索结果
                                infoData.customer_original_mailno_string = mailNo;
                                callback.onQueryResult(infoData);
                                return;
                            }
                        }

                        callback.onQueryResult(null);
                    }
                });

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(null);
                    }
                });
            }
        });
    }

    /**
     * Sends free input text for a multi-package search. The raw reply goes to the given listener
     * without any parsing here.
     */
    public static void searchMultiPackage(String orderTextInput, IRemoteListener callback) {
        MultiPackageSearchRequest oldQueryByMailNoApi = new MultiPackageSearchRequest();
        oldQueryByMailNoApi.setInputText(orderTextInput);
        // 获得mtopBusiness后使用普通模式调用
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(oldQueryByMailNoApi);
        mtopBusiness.registerListener(callback);
        mtopBusiness.startRequest(MultiPackageSearchResponse.class);

    }


    public static void searchPackageInMiniapp(String mailNo, String cp, IRemoteListener callback) {
        MtopMilavanNbopenMiniappPackageSearchRequest request = new MtopMilavanNbopenMiniappPackageSearchRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cp);
        // 获得mtopBusiness后使用普通模式调用
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(callback);
        mtopBusiness.startRequest(MtopMilavanNbopenMiniappPackageSearchResponse.class);
    }

    @Deprecated
    public static void addPackageForQuery(String mailNo, String cp, RemarkInfo remarkInfo, String querySourceId, PackageImportTracer packageImportTracer, IRemoteListener remoteListener) {
        MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest mtopMilavanLpcPackageinputserviceQuerypackAddRequest = new MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest();
        mtopMilavanLpcPackageinputserviceQuerypackAddRequest.setAppName("GUOGUO");
        // Null or empty numbers are passed through unchanged; anything else is trimmed before
        // sending.
        mtopMilavanLpcPackageinputserviceQuerypackAddRequest.addPackInfo(TextUtils.isEmpty(mailNo)?mailNo:mailNo.trim(), cp, remarkInfo);
        // The source id and tracer are optional. The tracer is sent in its toString form.
        if (querySourceId != null){
            mtopMilavanLpcPackageinputserviceQuerypackAddRequest.setQuerySourceId(querySourceId);
        }
        if (packageImportTracer != null){
            mtopMilavanLpcPackageinputserviceQuerypackAddRequest.setQuerySpm(packageImportTracer.toString());
        }

        // 获得mtopBusiness后使用普通模式调用
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopMilavanLpcPackageinputserviceQuerypackAddRequest);

        mtopBusiness.registerListener(remoteListener);
        mtopBusiness.startRequest(MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse.class);
    }

    /** Adds one package (company and number, with the user's remark if any) to the user's list. */
    public static void addPackage(String mailNo, String cp, String remark, IRemoteListener remoteListener) {
        // Unlike addPackageForQuery, the number is not trimmed and the remark is a plain string,
        // with no source id or tracer attached.
        MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest request = new MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest();
        request.setAppName("GUOGUO");
        request.addPackInfo(mailNo, cp, remark);
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(remoteListener);
        mtopBusiness.startRequest(MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse.class);
    }

    /** The text shown when adding a package failed (getErrorMessage). */
    public static String getImportPackageErrorMsg(MtopResponse response) {
        return getErrorMessage(response);
    }

    /**
     * A null response, or any ret code outside the three known ones, yields the generic network
     * retry text.
     */
    public static String getErrorMessage(MtopResponse response) {
        if (response != null && errorMessages.containsKey(response.getRetCode())) {
            return errorMessages.get(response.getRetCode());
        } else {
            return "网络异常，请稍后重试";
        }
    }

    public static void requestOcrMailNo(String imageUrl, String img, final IRemoteListener callback) {
        // The request is built only after the authorisation check answers. It is sent whether or
        // not isAuth is true; the result only sets the authorize flag.
        PackageImportAuthManager.getInstance().checkPackageAuth(new PackageImportAuthManager.PackageAuthResultCallback() {
            @Override
            public void authResultCallback(boolean isAuth) {
                MtopOcrMailNoRequest oldQueryByMailNoApi = new MtopOcrMailNoRequest();
                // A non-empty imageUrl wins. The encoded image is used only when the URL is null
                // or empty.
                if (!TextUtils.isEmpty(imageUrl)){
                    oldQueryByMailNoApi.addImageUrl(imageUrl);
                }else {
                    oldQueryByMailNoApi.setEncodedImg(img);
                }
                oldQueryByMailNoApi.setAuthorize(isAuth);
                oldQueryByMailNoApi.setAppName("GUOGUO");
                // 获得mtopBusiness后使用普通模式调用
                MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(oldQueryByMailNoApi);

                mtopBusiness.registerListener(callback);
                // This is the only call here sent as POST.
                mtopBusiness.reqMethod(MethodEnum.POST);
                mtopBusiness.startRequest(MtopOcrMailNoResponse.class);
            }
        });
    }
}
