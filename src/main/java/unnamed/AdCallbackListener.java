/*
 * Adapts an ad-info listener to an AdvertisementService.AdCallback by passing the ad list, and the
 * failure codes and message, through unchanged. With a null callback, both notifications are
 * dropped. The public field can be replaced after construction.
 */
package unnamed;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;

public class AdCallbackListener implements GetAdInfoListener<LdAdsInfoBean> {

    public AdvertisementService.AdCallback callback;

    public AdCallbackListener(AdvertisementService.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAdUpdate(List<LdAdsInfoBean> list) {
        if (callback != null){
            callback.notifyAdUpdate(list);
        }
    }

    @Override
    public void onFail(int i, int i1, String s) {
        if (callback != null){
            callback.onFail(i,i1,s);
        }
    }
}
