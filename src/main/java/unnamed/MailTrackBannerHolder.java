package unnamed;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.List;

/**
 * Posted with the banners of the mail-tracking button.
 */
public class MailTrackBannerHolder {
    public List<StartUpBanner> banners;
}
