package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.datamodel.BindMobileBean;
import com.milavan.wireless.pickup.datamodel.BindMobileResponse;
import com.milavan.wireless.pickup.request.GetUserMobilesRequest;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Checks that a mobile number is one of the signed-in user's own (not deleted) mobiles, by asking
 * the gateway for them. The answer is posted as a MobileCheckEvent; a failed request counts as
 * not passed.
 */
public class MobileCheckManager {
    private static final MobileCheckManager INSTANCE = new MobileCheckManager();

    public static MobileCheckManager getInstance() {
        return INSTANCE;
    }

    public void checkMobile(final String mobile) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(new GetUserMobilesRequest());
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                boolean owned = false;
                if (baseOutDo instanceof BindMobileResponse && ((BindMobileResponse) baseOutDo).data != null
                        && ((BindMobileResponse) baseOutDo).data.result != null) {
                    for (BindMobileBean bean : ((BindMobileResponse) baseOutDo).data.result) {
                        if (!TextUtils.isEmpty(mobile) && mobile.equals(bean.mobile) && "0".equals(bean.deleted)) {
                            owned = true;
                            break;
                        }
                    }
                }
                EventBus.getDefault().post(new MobileCheckEvent(owned));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                EventBus.getDefault().post(new MobileCheckEvent(false));
            }
        });
        business.startRequest(BindMobileResponse.class);
    }
}
