/*
 * Result event carrying start-up banners, with a hash of their links and images.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.cdss.comon.MD5Util;

import java.util.List;

public class StartUpBannerData extends ApiResultEvent {
    public List<StartUpBanner> banners;

    public StartUpBannerData(boolean result) {
        super(result);
    }

    public String getContentMd5() {
        StringBuilder content = new StringBuilder("");
        for (int i = 0; i < banners.size(); i++) {
            StartUpBanner banner = banners.get(i);
            if (banner != null) {
                // Banners are joined without a separator, so (a, b) and (c, d) give "a,bc,d". Null
                // entries are skipped, and banners itself must not be null.
                content.append(banner.link).append(",").append(banner.image);
            }
        }
        return MD5Util.md5(content.toString());
    }
}
