/*
 * Public holder for a list of StartUpBanner objects; the list stays null until assigned.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.List;

public class StartUpBannerHolder {
    public List<StartUpBanner> banners;
}
