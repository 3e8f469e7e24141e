package unnamed;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.List;

/**
 * The home shortcut row's bundled default config (home_page_icon_enter.json): its entries and the
 * md5 that tells whether the row changed.
 */
public class HomePageBanners {
    public List<StartUpBanner> mBanners;
    public String md5Value;
}
