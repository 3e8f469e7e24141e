/*
 * Queries the privacy agreement with either a V1 request or a V2 request that also carries
 * experiment flags. The choice comes from a remote configuration switch that is read once and
 * cached. Both variants use the same request type and response class, so the single onEvent
 * handles either one and forwards the data to listener. scheduleQuery adds a two-second delay on
 * the UI thread before querying.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponse;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementV2GetRequest;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.manager.HomepageExperimentManager;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.taobao.orange.OrangeConfig;

/**
 * 查询隐私协议内容。
 * 是否使用V2接口由Orange配置决定，首次读取后缓存。
 */
public class QueryPrivacyAgreementApi extends BaseCNOpenApi {

    private final String TAG = "QueryPrivacyAgreementApi";

    private final String ORANGE_GROUP = "package";

    private final String ORANGE_KEY = "package_agreement_query_v2";


    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_QUERY.ordinal();
    }

    /**
     * Null means the switch has not been read yet. After the first read it holds the cached answer
     * for the life of this instance.
     */
    private Boolean v2Enabled = null;

    public boolean isV2QueryEnabled(){
        if(v2Enabled == null){
            // Only the exact string "true" enables V2. A missing key yields the default "false",
            // which selects V1.
            v2Enabled =TextUtils.equals("true", OrangeConfig.getInstance().getConfig(ORANGE_GROUP, ORANGE_KEY, "false"));
        }
        return v2Enabled;
    }

    /**
     * 在UI线程延迟两秒后查询。
     */
    public void scheduleQuery(){
        // The delay is 2000 milliseconds, and queryAgreement then runs on the UI thread.
        ServiceLocator.getThreadService().postTaskToUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                queryAgreement();
            }
        },2000L);
    }

    public void queryAgreement(){
        if(isV2QueryEnabled()){
            queryV2();
        }else{
            queryV1();
        }
    }

    private void queryV1(){
        MtopMilavanNbopenMiniappUserAgreementGetRequest request = new MtopMilavanNbopenMiniappUserAgreementGetRequest();
        // If mMtopUtil is null, no request goes out and listener is never called.
        if(mMtopUtil != null){
            mMtopUtil.send(request,getRequestType(),MtopMilavanNbopenMiniappUserAgreementGetResponse.class);
        }
    }

    /**
     * 在新的请求中追加一些参数。
     */
    private void queryV2(){
        MtopMilavanNbopenMiniappUserAgreementV2GetRequest request = new MtopMilavanNbopenMiniappUserAgreementV2GetRequest();
        JSONObject param = new JSONObject();
        // Both flags are strings, not booleans. For example, e2e on and experiment not hit gives
        // {"e2e":"true","agreementHighestPriority":"false"}.
        param.put("e2e" , HomepageExperimentManager.getInstance().isE2eEnabled() ? "true" :"false");
        param.put("agreementHighestPriority", HomepageExperimentManager.getInstance().isHitExperiment("2415") ? "true" : "false");
        request.setExtraParams(param.toJSONString());
        if(mMtopUtil != null){
            // The V2 request names the V1 response class, which lets the one onEvent below cover
            // both variants.
            mMtopUtil.send(request,getRequestType(),MtopMilavanNbopenMiniappUserAgreementGetResponse.class);
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementGetResponse response) {

        // Unregistration happens before notifying, whether or not a listener is set.
        unRegisterEventBus();
        if(listener != null) {
            listener.success(response.getData());
        }
    }
}
