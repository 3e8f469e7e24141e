/*
 * Produces request signatures and secured body data by handing parameter maps to the security
 * guard manager. init2 must run first: it reads the global app key from the static data store,
 * starts the security library, fetches the security body component and starts the asynchronous
 * device token request. Until the guard manager is set, every signing method logs and returns
 * null. Failures inside the security calls are caught and logged, so callers get null instead of
 * an exception. The environment mode read at init later decides whether WB signatures carry an
 * extra test parameter.
 */
package mtopsdk.security;

import android.content.Context;
import android.content.ContextWrapper;

import com.pnf.dex2jar2;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.securityjni.GlobalInit;
import com.taobao.securityjni.StaticDataStore;
import com.taobao.securityjni.tools.DataContext;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.security.util.SecurityUtils;

/**
 * Signs requests through the security guard SDK.
 */
public class SecuritySignImpl implements ISign {

    /**
     * Set by init2 and read by getAppKey to resolve an app key from a flag when the sign context
     * carries none.
     */
    private StaticDataStore dataStore  = null;
    /**
     * Null until init2 gets this far; each signing method checks it before building a request.
     */
    private SecurityGuardManager guardManager = null;
    /**
     * Null until init2 gets this far; getSecBodyData skips the call and returns null while it is
     * unset.
     */
    private ISecurityBodyComponent bodyComponent = null;
    /**
     * Captured once in init2; getMtopApiWBSign checks it for the test environments.
     */
    private EnvModeEnum envMode = null;

    @Override
    public void init2(Context context, int globalFlag) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);

        // Without a context nothing is initialized, so later calls find null fields and return
        // null.
        if(context == null) {
            TBSdkLog.e("mtopsdk.SecuritySignImpl", "[init]SecuritySignImpl init.context is null");
            return ;
        }

        // Catching Throwable keeps a failing security library from propagating to the caller;
        // steps that finished before the failure leave their fields set, so partial initialization
        // is possible.
        try{
            long start = System.currentTimeMillis();

            envMode = SDKConfig.getInstance().getGlobalEnvMode();
            ContextWrapper contextWrapper = new ContextWrapper(context);
            dataStore = new StaticDataStore(contextWrapper);
            // The flag chooses which stored app key to read; the same key then feeds the global
            // setup, the body component and the device token request.
            String globalAppKey = dataStore.getAppKey(new DataContext(globalFlag, null));
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                TBSdkLog.d("mtopsdk.SecuritySignImpl", "[init]SecuritySignImpl ISign init.set GlobalAppKey=" + globalAppKey);
            }

            GlobalInit.SetGlobalAppKey(globalAppKey);
            GlobalInit.GlobalSecurityInitAsyncSo(contextWrapper);
            guardManager = SecurityGuardManager.getInstance(context);
            bodyComponent = guardManager.getSecurityBodyComp();
            bodyComponent.initSecurityBody(globalAppKey);

            // Runs asynchronously; the result arrives later in UmidInitListener, so init2 returns
            // without waiting for the token.
            initUmidToken(context, globalAppKey);
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                TBSdkLog.d("mtopsdk.SecuritySignImpl", "[init]SecuritySignImpl ISign init succeed.init time=" + (System.currentTimeMillis() - start));
            }
        }catch(Throwable e){
            TBSdkLog.e("mtopsdk.SecuritySignImpl", "[init]SecuritySignImpl init securityguard error.---"+e.toString());
        }
    }

    private void initUmidToken(Context context, String globalAppKey){
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        DeviceSecuritySDK umid = DeviceSecuritySDK.getInstance(context);
        // The listener stores the token in shared state only when the result code signals success.
        umid.initAsync(globalAppKey, 0, null, new UmidInitListener(this));
    }

    @Override
    public String getAppKey(SignCtx signContext) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        String appkey = null;
        // An explicit app key in the context wins over the flag lookup; a null context, or no key
        // and no data store, yields null.
        if(signContext != null){
            if (signContext.appKey != null) {
                appkey = signContext.appKey;
            } else if (dataStore != null) {
                appkey = dataStore.getAppKey(new DataContext(signContext.flag, null));
            }
        }
        return appkey;
    }

    @Override
    public String getMtopApiCommonSign(HashMap<String, String> params, String appKey) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        String sign = null;
        if(params != null && appKey != null){
            if(guardManager == null){
                TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiCommonSign]SecurityGuardManager is null,please call ISign init()");
            }else{
                try{
                    SecurityGuardParamContext grdContext = new SecurityGuardParamContext();
                    grdContext.appKey = appKey;
                    // common interface signature
                    grdContext.requestType = 1;
                    // The params and the app key are turned into the map that is actually signed.
                    grdContext.paramMap = SecurityUtils.toSignParamMap(params, appKey);
                    sign = guardManager.getSecureSignatureComp().signRequest(grdContext);
                }catch(Throwable e){
                    TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiCommonSign] ISecureSignatureComponent signRequest error", e);
                }
            }
        }else{
            TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiCommonSign] appkey or params is null.appkey="+appKey);
        }
        return sign;
    }

    @Override
    public String getMtopApiWBSign(HashMap<String, String> params, String appKey) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        String sign = null;
        if(params != null && appKey != null){
            if(guardManager == null){
                TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiWBSign]SecurityGuardManager is null,please call ISign init()");
            }else{
                try{
                    SecurityGuardParamContext grdContext = new SecurityGuardParamContext();
                    grdContext.appKey = appKey;
                    // WB interface signature
                    grdContext.requestType = 17;
                    Map<String, String> paramMap = SecurityUtils.toSignParamMap(params, appKey);
                    // In TEST and TEST_SANDBOX mode the map gets ATLAS=daily before signing, so
                    // the same params sign differently there than in other modes.
                    if (paramMap != null && (EnvModeEnum.TEST == envMode || EnvModeEnum.TEST_SANDBOX == envMode)) {
                        paramMap.put("ATLAS", "daily");
                    }
                    grdContext.paramMap = paramMap;
                    sign = guardManager.getSecureSignatureComp().signRequest(grdContext);
                }catch(Throwable e){
                    TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiWBSign] ISecureSignatureComponent signRequest error", e);
                }
            }
        }else{
            TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getMtopApiWBSign] appkey or params is null.appkey="+appKey);
        }
        return sign;
    }

    @Override
    public String getMtopApiSign(HashMap<String, String> params, String appKey) {
        // Plain API signing is the common signature with request type 1.
        return getMtopApiCommonSign(params, appKey);
    }

    @Override
    public String getCommonHmacSha1Sign(String signString, String appKey) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        String sign = null;

        if(signString != null && appKey != null){
            if(guardManager == null){
                TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getCommonHmacSha1Sign]SecurityGuardManager is null,please call ISign init()");
            }else{
                try{
                    // The whole string is signed as a single INPUT entry instead of a parameter
                    // map, using the same request type as the common signature; a null string or
                    // app key returns null without logging.
                    Map<String,String> params = new HashMap<String,String>(1);
                    params.put("INPUT", signString);
                    SecurityGuardParamContext grdContext = new SecurityGuardParamContext();
                    grdContext.appKey = appKey;
                    // common interface signature
                    grdContext.requestType = 1;
                    grdContext.paramMap = params;
                    sign = guardManager.getSecureSignatureComp().signRequest(grdContext);
                }catch(Throwable e){
                    TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getCommonHmacSha1Sign] ISecureSignatureComponent signRequest error", e);
                }
            }
        }

        return sign;
    }

	@Override
	public String getSecBodyData(String data, String appKey, int flag) {
		dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
		String secData = null;
		// A blank data string or app key skips the call and returns null, as does an unset body
		// component.
		if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(data)) {
			try {
				if (bodyComponent != null) {
					// The body component is initialised with this call's app key every time, which
					// may differ from the global key set in init2.
					bodyComponent.initSecurityBody(appKey);
					secData = bodyComponent.getSecurityBodyDataEx(data,appKey,flag);
				}
			} catch (Throwable e) {
				TBSdkLog.e("mtopsdk.SecuritySignImpl", "[getSecBodyDataEx] ISecurityBodyComponent getSecurityBodyDataEx(String,String,int) error,flag="+flag, e);
			}
		}
		return secData;
	}
}
