/*
 * Serves as the ad SDK's INetAdapter on top of OkHttp. asyncCall turns AdNetworkOptions into a
 * Request through buildRequest and enqueues it. buildRequest builds headers, puts query params
 * either in the URL or in a form body, and adds any JSON body. The callback reads the whole body
 * into an AdNetResponse for the INetCallback. After each response or failure, trackUrl matches the
 * URL against exposure and click URL lists from OrangeConfigCacheHelper and reports the outcome to
 * MMCpmMonitor. The class holds only static constants, so one instance can serve many calls at
 * once.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alimm.xadsdk.base.net.AdNetResponse;
import com.alimm.xadsdk.base.net.AdNetworkOptions;
import com.alimm.xadsdk.base.net.INetAdapter;
import com.alimm.xadsdk.base.net.INetCallback;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.commonimpl.monitor.MMCpmMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MmNetworkAdapter implements INetAdapter {
    private static final String TAG = "MmNetworkAdapter";
    /**
     * Code sent to the monitor for transport and read failures; the INetCallback gets 999 for
     * those same cases.
     */
    private static final int FAILURE_CODE = -100;

    @Override
    public void asyncCall(AdNetworkOptions options, final INetCallback netCallback) {

        // A fresh client is built for every call, so requests share no connection pool. Turning
        // off retryOnConnectionFailure sends a failed connection straight to onFailure.
        final OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(options.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(options.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();

        final Callback okCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The caller gets 999 and the exception text, while tracking records FAILURE_CODE
                // (-100) against the request URL.
                netCallback.onFailed(999, e.getMessage());
                reportFailure(call, FAILURE_CODE, e.getMessage());

                LogUtils.e(TAG, "OK_HTTP request failed, url = " + call.request().url());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null callback the request still runs, but neither the reply nor the
                // tracking happens.
                if (netCallback == null) {
                    return;
                }

                if (null == response) {
                    netCallback.onFailed(-1, "No Data");
                    reportFailure(call, -1, "no_data");
                    return;
                }

                // When the response has no body, neither onSuccess nor onFailed is called and
                // nothing is tracked.
                ResponseBody body = response.body();
                if (null != body) {
                    InputStream is = null;
                    ByteArrayOutputStream bos = null;
                    try {
                        is = body.byteStream();
                        bos = new ByteArrayOutputStream();
                        // Copies the stream in 2048-byte chunks until read returns -1, holding the
                        // whole body in memory; a 5000-byte body takes reads of 2048, 2048 and
                        // 904.
                        byte[] buf = new byte[2048];
                        int len;

                        while ((len = is.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read error goes to the caller and to tracking, and the finally block
                        // still closes the stream and body before the method returns.
                        netCallback.onFailed(999, e.getMessage());
                        reportFailure(call, FAILURE_CODE, e.getMessage());
                        return;
                    } finally {
                        // Errors while closing are only printed and do not change the outcome
                        // already chosen.
                        try {
                            if (null != is) {
                                is.close();
                            }

                            body.close();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    // bos is null only when byteStream() threw, and that case has already returned
                    // above. The HTTP status is passed twice.
                    final AdNetResponse adNetResponse = new AdNetResponse(response.code(), response.message(),
                            response.code(),
                            bos != null ? bos.toByteArray() : new byte[1]);
                    // Non-2xx replies still reach onSuccess; callSucceed, true only for codes 200
                    // to 299, is how the caller tells them apart.
                    adNetResponse.setCallSucceed(response.isSuccessful());

                    LogUtils.e(TAG, "OK_HTTP request success, url = " + call.request().url());

                    // The caller is told first and tracking runs after, so a slow or failing
                    // report never delays the reply.
                    netCallback.onSuccess(adNetResponse);
                    reportResult(response);

                }
            }
        };

        Request request = buildRequest(options);

        Call call = client.newCall(request);

        // enqueue returns at once; both callback methods later run on OkHttp's worker threads, not
        // on the thread that called asyncCall.
        call.enqueue(okCallback);

    }

    /**
     * Returns null for a null or empty map, and buildRequest then leaves the builder's headers
     * alone. Entries with an empty key are skipped, and only a User-Agent value, in any letter
     * case, is encoded, because OkHttp's Headers.Builder rejects control and non-ASCII characters
     * in header values.
     */
    private static Headers buildHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder builder = new Headers.Builder();
            for (Map.Entry<String, String> item : headers.entrySet()) {
                if (item != null && !TextUtils.isEmpty(item.getKey())) {
                    String key = item.getKey();
                    String value = item.getValue();
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        value = encodeUserAgent(value); // 对UA中的特殊字符进行编码
                    }
                    builder.add(key, value); // 设置请求头
                }
            }
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * 将字符串中（User Agent请求头）中的控制字符和非ASCII字符进行URL编码
     *
     * @param userAgent 原始的UA字符串
     * @return 经过处理后的UA字符串
     */
    public static String encodeUserAgent(String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        // 根据 `;` 将UA字符串拆分为多个片段,自行编码再使用 `;` 号拼接
        String[] segments = userAgent.split(";");
        // String.split drops trailing empty pieces, so "a;b;" comes back as "a;b". Only pieces
        // with a bad character change; for example "Mozilla/5.0; é" becomes "Mozilla/5.0;+%C3%A9".
        for (int i = 0, length = segments.length; i != length; ++i) {
            segments[i] = encodeSegment(segments[i]);
        }
        return TextUtils.join(";", segments);
    }

    /**
     * 对UA字符串中的每段String进行解析，包含非ASCII字符、控制字符则进行URL编码
     *
     * @param segment 字符串片段
     * @return 如果没有特殊字符返回原始字符串，反之则为UTF-8编码后的URL
     */
    private static String encodeSegment(String segment) {
        if (TextUtils.isEmpty(segment)) {
            return segment;
        }
        int length = segment.length();
        // One character at or below 0x1F or at or above 0x7F is enough, and then the whole segment
        // is encoded, spaces and ASCII punctuation included. The range matches what OkHttp
        // rejects, though tab is also caught here.
        boolean needEncode = false;
        for (int i = 0; i < length; i++) {
            char ch = segment.charAt(i);
            // 非ASCII字符和控制字符不合法，需要进行URL编码
            if (ch <= 0x1F || ch >= 0x7F) {
                needEncode = true;
                break;
            }
        }
        if (needEncode) {
            segment = urlEncode(segment);
        }
        return segment;
    }

    /**
     * 将字符串进行URL编码
     *
     * @param source 需要处理的字符串
     * @return URL编码的结果
     */
    public static String urlEncode(String source) {
        // Null and empty input both give "", unlike encodeUserAgent and encodeSegment, which
        // return their input unchanged.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String s = source;
        try {
            // UTF-8 is always supported on Java, so the catch path that returns the input
            // unchanged does not run in practice.
            s = URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 根据options，构造request
     */
    private static Request buildRequest(AdNetworkOptions options) {

        // The body stays null for a GET without a JSON body, which is what OkHttp requires for
        // GET.
        RequestBody reqBody = null;

        final String method = options.getMethod();

        final Map<String, String> params = options.getParams();
        final String code = options.getCharset();
        final String jsonObjectBody = options.getJsonBody();

        final Headers reqHeaders = buildHeaders(options.getHeaders());

        final String url = appendQueryParams(options.getUrl(), params, code, method, jsonObjectBody);

        if (!TextUtils.isEmpty(jsonObjectBody)) {
            reqBody = RequestBody.create(MediaType.parse("application/json; charset=" + code), jsonObjectBody);
        }

        // For every method except GET, a form body is used when there is no JSON body. With no
        // params it is an empty form.
        if (!"GET".equalsIgnoreCase(method) && TextUtils.isEmpty(jsonObjectBody)) {
            final String queryParams = encodeQueryParams(params, code);
            reqBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=" + code), queryParams);
        }

        // Each request is tagged with a new random UUID string.
        Request.Builder reqBuilder = new Request.Builder()
                .url(url)
                .method(method, reqBody).tag(UUID.randomUUID().toString());

        // headers() replaces every header on the builder, so it runs only when at least one usable
        // header was built.
        if (reqHeaders != null && reqHeaders.size() > 0) {
            reqBuilder.headers(reqHeaders);
        }

        Request request = reqBuilder.build();

        // The full URL, query params included, is logged only when AppUtils reports debug mode.
        if (AppUtils.isDebugMode()) {
            LogUtils.d(TAG, "buildRequest: url = " + request.url());
        }

        return request;
    }

    /**
     * 将query参数进行编码
     *
     * @param params  查询参数
     * @param charset 编码字符集
     */
    public static String encodeQueryParams(Map<String, String> params, String charset) {
        // Entries with a null key are skipped and null values become empty. Value spaces become
        // %20 rather than "+", so {q="a b", n=null} gives "q=a%20b&n=" in the map's own iteration
        // order.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    sb.append(URLEncoder.encode(entry.getKey(), charset));

                    // 增加<K=V>
                    sb.append("=");
                    /**
                     * 此处进行专门处理，原因是因为URLEncoder.encode()方法中会将V中的
                     * 空格被编码成＋号
                     */
                    sb.append(URLEncoder.encode(stringNull2Empty(entry.getValue()), charset).replace("+", "%20"));

                    // 增加"&"符
                    sb.append("&");
                }
            }

            // Removes the '&' left after the last pair.
            sb.deleteCharAt(sb.length() - 1);

        } catch (UnsupportedEncodingException e) {
            // An unsupported charset fails on the first key encoded, so the result is then an
            // empty string.
            LogUtils.e(TAG, "format params failed", e);
        }
        return sb.toString();
    }

    /**
     * 将经过编码的查询参数，附加到原始查询路径中
     *
     * @param path   原始请求路径
     * @param params 查询参数
     * @param charset 目标字符集
     * @param method 请求方法
     * @param body   请求主体
     * @return 完整的请求路径
     */
    private static String appendQueryParams(String path, Map<String, String> params, String charset, String method, String body) {

        // An empty path, or no params, leaves the URL as given.
        if (TextUtils.isEmpty(path)
                || params == null
                || params.isEmpty()) {
            return path;
        }

        String queryParamStr = encodeQueryParams(params, charset);

        if (TextUtils.isEmpty(queryParamStr)) {
            return path;
        }

        // A POST counts as having a body whenever the JSON string is non-null. POSTs without one,
        // and all other methods, carry params in the form body that buildRequest makes, so here
        // they leave the path alone.
        if ("GET".equalsIgnoreCase(method) || ("POST".equalsIgnoreCase(method) && body != null)) {

            StringBuilder sb = new StringBuilder(path);
            int argPos = sb.indexOf("?");
            if (argPos == -1) {
                sb.append('?');
            } else if (path.charAt(path.length() - 1) != '&') {
                sb.append('&');
            }
            // 查询字符串
            sb.append(queryParamStr);

            // 返回完整路径
            return sb.toString();
        }

        return path;

    }


    private void reportResult(Response response) {
        try {
            // Only a 2xx reply whose code is exactly 200 counts as success; a 204 is reported as
            // an error with code "204". Any exception here is logged and goes no further.
            boolean isCallSucceed = response.isSuccessful();
            String url = response.request().url().toString();
            // 请求成功
            if (isCallSucceed && response.code() == 200) {
                reportSuccess(url);
            } else {
                reportError(response.request().url().toString(), String.valueOf(response.code()), response.message());
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "report result error: " + e.getMessage());
        }
    }

    private void reportSuccess(String url) {
        trackUrl(url, null, null, true);
    }

    /**
     * Skips tracking when the call has no request or URL.
     */
    private void reportFailure(Call call, int code, String errorMsg) {
        if (call.request() == null
                || call.request().url() == null) {
            return;
        }
        reportError(call.request().url().toString(), String.valueOf(code), errorMsg);
    }

    private void reportError(String url, String code, String message) {
        trackUrl(url, code, message, false);
    }

    /**
     * Exposure lists are checked first. A URL matching both lists counts only as an exposure, and
     * a URL matching neither is not reported.
     */
    private void trackUrl(String url, String code, String message, boolean isSucceed) {
        if (StringUtil.isEmpty(url)) {
            return;
        }

        if (trackExposure(url, isSucceed, code, message)) {
            // 如果是曝光，不发送点击曝光成功率
            return;
        }

        trackClick(url, isSucceed, code, message);
    }

    private boolean trackExposure(String url, boolean isSucceed, String code, String message) {
        //曝光统计
        try {
            // The list comes from the "home" namespace under cpm_exposure_url_list, defaulting to
            // a one-entry JSON array. Any parse failure or bad config is caught and treated as no
            // match.
            String exposureUrlsContent = OrangeConfigCacheHelper.getInstance().getConfig("home", "cpm_exposure_url_list", "[\"ems.youku.com/imp?\"]");
            List<String> exposureUrls = com.alibaba.fastjson.JSONObject.parseObject(exposureUrlsContent, List.class);
            for (int i = 0; i < exposureUrls.size(); i++) {
                String exposureUrl = exposureUrls.get(i);
                if (url.indexOf(exposureUrl) > 0) {
                    if (isSucceed) {
                        MMCpmMonitor.reportSuccess("MMCpmExp");
                    } else {
                        MMCpmMonitor.reportFailure("MMCpmExp", code, message);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "exposure commit error: " + e.getMessage());
        }
        return false;
    }

    private void trackClick(String url, boolean isSucceed, String code, String message) {
        try {
            // Same lookup and matching as trackExposure, using the cpm_click_url_list key and its
            // own one-entry default; a match reports under "MMCpmCli".
            String clickUrlsContent = OrangeConfigCacheHelper.getInstance().getConfig("home", "cpm_click_url_list", "[\"ems.youku.com/click?\"]");
            List<String> clickUrls = com.alibaba.fastjson.JSONObject.parseObject(clickUrlsContent, List.class);
            //点击统计
            for (int i = 0; i < clickUrls.size(); i++) {
                String clickUrl = clickUrls.get(i);
                if (url.indexOf(clickUrl) > 0) {
                    if (isSucceed) {
                        MMCpmMonitor.reportSuccess("MMCpmCli");
                    } else {
                        MMCpmMonitor.reportFailure("MMCpmCli", code, message);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "click commit error: " + e.getMessage());
        }
    }


    /**
     * 空字符串处理
     */
    public static String stringNull2Empty(String target) {
        // Lets encodeQueryParams send a null value as an empty string instead of passing null to
        // URLEncoder.
        if (target == null) {
            return "";
        }
        return target;
    }

}
