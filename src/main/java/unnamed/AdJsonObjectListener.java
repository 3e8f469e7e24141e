/*
 * Bridges ad-info results to an AdvertisementService.AdCallback. Each update's LdAdsInfoBean list
 * is converted to JSON-object common entities with LdAdsConvertUtil before it is forwarded, and
 * failure codes and message pass through unchanged.
 */
package unnamed;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.milavan.logistic.response.model.LdAdsJsonObjectCommonEntity;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.util.LdAdsConvertUtil;

import java.util.List;

public class AdJsonObjectListener implements GetAdInfoListener<LdAdsInfoBean> {

    public AdvertisementService.AdCallback callback;

    public AdJsonObjectListener(AdvertisementService.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAdUpdate(List<LdAdsInfoBean> list) {
        // The conversion runs only when a callback is set, so a null callback drops the update
        // without converting anything.
        if (callback != null) {
            List<LdAdsJsonObjectCommonEntity> jsonObjectEntityList = LdAdsConvertUtil.toJsonObjectCommonEntities(list);
            callback.notifyAdUpdate(jsonObjectEntityList);
        }
    }

    @Override
    public void onFail(int i, int i1, String s) {
        if (callback != null){
            callback.onFail(i,i1,s);
        }
    }
}
