package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.AlipayInfoAPI;

/**
 * Hands the pages the app's API objects.
 */
public class ApiFactory {

    /** The Alipay account lookup; the answers land in RuntimeUtils as AlipayInfoAPI keeps them. */
    public static IAlipayInfoApi getAlipayInfoApi() {
        return new IAlipayInfoApi() {
            @Override
            public void getAppAlipayInfo(String serviceType) {
                AlipayInfoAPI.getInstance().getAppAlipayInfo(serviceType);
            }
        };
    }
}
