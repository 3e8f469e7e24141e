package unnamed;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.util.UriUtils;
import com.taobao.milavan.logistic.response.model.WuYouGouService;

/**
 * Helpers of the logistic detail's cards: whether a package has the worry-free shopping service
 * (a service with at least one icon), and the full URL of an icon or goods picture given
 * scheme-relative.
 */
public class TraceLocationConverter {

    public static boolean isValidWuYouGouService(WuYouGouService service) {
        return service != null && service.serviceIconList != null && !service.serviceIconList.isEmpty();
    }

    public static boolean isWuYouGou(LogisticsPackageDO packageDO) {
        return packageDO != null && packageDO.extPackageAttr != null
                && isValidWuYouGouService(packageDO.extPackageAttr.TMALL_WUYOUGOU_SERVICE);
    }

    public static String convertUrl(String url) {
        return UriUtils.normalize(url);
    }

    public static String toPicUrl(String picUrl) {
        return UriUtils.normalize(picUrl);
    }
}
