// Stand-in for the maker's backend gateway SDK (mtopsdk): a gateway instance (one per instance id)
// that builds calls and keeps what it is given (settings, the session of the app's login). Calls are
// answered by the stand-in server of MtopBuilder.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SDKConfig;

public class Mtop {

    public static final String DEFAULT_INSTANCE_ID = "INNER";

    /** Every instance by id (the app's monitor reads this map by reflection). */
    protected static final Map<String, Mtop> instanceMap = new HashMap<String, Mtop>();

    private final String instanceId;
    private final MtopConfig mtopConfig;
    private volatile String sid;
    private volatile String ecode;
    private volatile String userId;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
        this.mtopConfig = MtopSetting.getMtopConfigByID(instanceId);
    }

    public static Mtop instance(Context context) {
        return instance(DEFAULT_INSTANCE_ID, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(DEFAULT_INSTANCE_ID, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        if (instanceId == null) {
            instanceId = DEFAULT_INSTANCE_ID;
        }
        synchronized (instanceMap) {
            Mtop mtop = instanceMap.get(instanceId);
            if (mtop == null) {
                mtop = new Mtop(instanceId);
                instanceMap.put(instanceId, mtop);
            }
            if (context != null) {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                mtop.mtopConfig.context = app;
                if (SDKConfig.getInstance().getGlobalContext() == null) {
                    SDKConfig.getInstance().setGlobalContext(app);
                }
            }
            if (ttid != null) {
                mtop.mtopConfig.ttid = ttid;
            }
            return mtop;
        }
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        MtopSetting.setAppKeyIndex(onlineIndex, dailyIndex);
    }

    public static void setAppVersion(String appVersion) {
        MtopSetting.setAppVersion(appVersion);
    }

    public MtopBuilder build(IMTOPDataObject requestObject, String ttid) {
        return new MtopBuilder(this, requestObject, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public Mtop registerTtid(String ttid) {
        mtopConfig.ttid = ttid;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            mtopConfig.envMode = envMode;
        }
        return this;
    }

    /** The session that the app's login hands over; calls that need a session carry it. */
    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        this.sid = sid;
        this.ecode = ecode;
        this.userId = userId;
        return this;
    }

    public Mtop logout() {
        this.sid = null;
        this.ecode = null;
        this.userId = null;
        return this;
    }

    /** This instance's session, else the app login's one session on the default instance. */
    public boolean isSessionValid() {
        if (sid != null && sid.length() > 0) {
            return true;
        }
        Mtop inner;
        synchronized (instanceMap) {
            inner = instanceMap.get(DEFAULT_INSTANCE_ID);
        }
        return inner != null && inner != this && inner.isSessionValid();
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }
}
