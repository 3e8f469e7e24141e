package unnamed;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.response.model.LdAdsCommonDTO;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;

import java.util.List;

/**
 * Finds an ad of the logistic detail in a list: a common ad by its type ("100" end card, "101"
 * market), or an ad entity by its pit type name. Null when the list is empty or none matches.
 */
public class AdsEntityFinder {

    public static LdAdsCommonDTO find(List<LdAdsCommonDTO> ads, String adsType) {
        if (ads == null || TextUtils.isEmpty(adsType)) {
            return null;
        }
        for (LdAdsCommonDTO ad : ads) {
            if (ad != null && adsType.equals(ad.adsType)) {
                return ad;
            }
        }
        return null;
    }

    public static LdAdsCommonDTO findAdsCommonDTO(List<LdAdsCommonDTO> ads, String adsType) {
        return find(ads, adsType);
    }

    public static LdAdsCommonEntity findAdsEntity(List<LdAdsCommonEntity> ads, String pitTypeName) {
        return LogisticDetailAdsTypeManager.findByTypeName(ads, pitTypeName);
    }
}
