/*
 * Plain holder whose bannerList field carries StartUpBanner items; it has no logic.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.List;

public class StartUpBannerContainer {

    public static transient volatile IpChange $ipChange;

    public List<StartUpBanner> bannerList;
}
