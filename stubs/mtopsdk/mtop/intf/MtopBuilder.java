// Stand-in for the maker's backend gateway SDK (mtopsdk): one gateway call and the stand-in server
// that answers it.
//
// THE STAND-IN SERVER: a folder of answer files, one per API name: <folder>/<apiName>.json holds
// the gateway's answer envelope for that API, e.g.
//     {"api":"mtop.x.y","v":"1.0","ret":["SUCCESS::ok"],"data":{...}}
// The folder is named by the setting "mtop.responses.dir": the Java system property of that name,
// else the environment variable of that name, else the environment variable MTOP_RESPONSES_DIR.
// With no folder set the call ends in the SDK's network error (ANDROID_SYS_NETWORK_ERROR); with no
// file for the API, in the gateway's FAIL_SYS_SERVICE_NOT_EXIST; a call whose request object needs
// a session (NEED_SESSION) while no session is registered (Mtop.registerSessionInfo, which the app's
// login flow calls) ends in FAIL_SYS_SESSION_EXPIRED. Nothing else is answered: there is no
// built-in data. Answers reach listeners on the main thread; syncRequest returns them.
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopBuilder {

    private static final String TAG = "mtopsdk.MtopBuilder";

    /** The setting that names the stand-in server's folder (system property or environment). */
    public static final String RESPONSES_DIR = "mtop.responses.dir";

    protected Mtop mtopInstance;
    public MtopRequest request;
    public final MtopNetworkProp mtopProp = new MtopNetworkProp();
    public MtopListener listener;
    protected Object requestContext;
    protected String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected JsonTypeEnum jsonType;
    protected final Map<String, String> requestHeaders = new HashMap<String, String>();
    protected final Map<String, String> queryParameters = new HashMap<String, String>();
    protected int bizId;
    protected int retryTimes;
    protected int connTimeout;
    protected int socketTimeout;
    protected boolean useWua;
    protected boolean useCache;
    protected Handler handler;
    protected volatile boolean canceled;

    public MtopBuilder(Mtop mtop, IMTOPDataObject requestObject, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(requestObject), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop != null ? mtop : Mtop.instance(null);
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder retryTime(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public MtopBuilder useWua() {
        this.useWua = true;
        return this;
    }

    /** A wua flag below 0 asks for no wua. */
    public MtopBuilder useWua(int wuaFlag) {
        this.useWua = wuaFlag >= 0;
        return this;
    }

    public MtopBuilder useCache() {
        this.useCache = true;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        this.connTimeout = timeout;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        this.socketTimeout = timeout;
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        if (key != null && value != null) {
            queryParameters.put(key, value);
        }
        return this;
    }

    public MtopBuilder setJsonType(JsonTypeEnum jsonType) {
        this.jsonType = jsonType;
        return this;
    }

    public MtopBuilder handler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public Mtop getMtopInstance() {
        return mtopInstance;
    }

    /** Sends the call and returns its answer on this thread; listeners are not told. */
    public MtopResponse syncRequest() {
        return send();
    }

    /** Sends the call; its answer goes to the listener on the main thread (or the given handler). */
    public ApiID asyncRequest() {
        final MtopResponse response = send();
        post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    deliver(response);
                }
            }
        });
        return new ApiID(this);
    }

    /** Nothing more reaches the listeners of this call. */
    public void cancelRequest() {
        canceled = true;
    }

    /** Tells the listener the answer (MtopCallback.MtopFinishListener). */
    protected void deliver(MtopResponse response) {
        if (listener instanceof MtopCallback.MtopFinishListener) {
            ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), requestContext);
        }
    }

    protected void post(Runnable runnable) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(runnable);
    }

    /** Asks the stand-in server, then runs the instance's after-filters on the answer. */
    protected MtopResponse send() {
        MtopStatistics stats = new MtopStatistics();
        stats.startTime = System.currentTimeMillis();
        MtopResponse response = answer();
        stats.totalTime = System.currentTimeMillis() - stats.startTime;
        stats.netTotalTime = stats.totalTime;
        response.setMtopStat(stats);
        if (mtopInstance != null && mtopInstance.getMtopConfig().filterManager != null) {
            MtopContext context = new MtopContext();
            context.mtopInstance = mtopInstance;
            context.mtopBuilder = this;
            context.mtopRequest = request;
            context.mtopResponse = response;
            context.stats = stats;
            try {
                mtopInstance.getMtopConfig().filterManager.callbackAfterFilter(context);
            } catch (RuntimeException e) {
                TBSdkLog.e(TAG, "after-filter failed", e);
            }
        }
        return response;
    }

    private MtopResponse answer() {
        String apiName = request != null ? request.getApiName() : null;
        String version = request != null ? request.getVersion() : null;
        if (request == null || !request.isLegalRequest()) {
            return new MtopResponse(apiName, version, "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR", "illegal request: " + request);
        }
        File folder = responsesDir();
        if (folder == null) {
            return new MtopResponse(apiName, version, "ANDROID_SYS_NETWORK_ERROR",
                    "no stand-in server: the setting " + RESPONSES_DIR + " is not set");
        }
        if (request.isNeedSession() && (mtopInstance == null || !mtopInstance.isSessionValid())) {
            return new MtopResponse(apiName, version, "FAIL_SYS_SESSION_EXPIRED", "no session");
        }
        File file = new File(folder, apiName + ".json");
        if (!file.isFile()) {
            return new MtopResponse(apiName, version, "FAIL_SYS_SERVICE_NOT_EXIST", "API not served: " + apiName);
        }
        try {
            MtopResponse response = new MtopResponse();
            response.setApi(apiName);
            response.setV(version);
            response.setResponseCode(200);
            response.setBytedata(read(file));
            response.parseJsonByte();
            return response;
        } catch (IOException e) {
            TBSdkLog.e(TAG, "can not read " + file, e);
            return new MtopResponse(apiName, version, "ANDROID_SYS_NETWORK_ERROR", e.getMessage());
        }
    }

    /** The stand-in server's folder, or null when the setting is not given. */
    public static File responsesDir() {
        String dir = System.getProperty(RESPONSES_DIR);
        if (StringUtils.isBlank(dir)) {
            dir = System.getenv(RESPONSES_DIR);
        }
        if (StringUtils.isBlank(dir)) {
            dir = System.getenv("MTOP_RESPONSES_DIR");
        }
        return StringUtils.isBlank(dir) ? null : new File(dir);
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
