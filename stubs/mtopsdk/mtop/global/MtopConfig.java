// Stand-in for the maker's backend gateway SDK (mtopsdk): the settings of one gateway instance,
// kept as given (headers added to every call, its filters).
package mtopsdk.mtop.global;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {

    public final String instanceId;
    public Context context;
    public String ttid;
    public String appKey;
    public String appVersion;
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public final Map<String, String> mtopGlobalHeaders = new ConcurrentHashMap<String, String>();
    public FilterManager filterManager = new FilterManager();

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
