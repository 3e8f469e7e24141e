package unnamed;

import com.milavan.wireless.mvp.model.IAlipayInfoAPI;

/**
 * The Alipay account lookup (getAppAlipayInfo) under the name the pay pages use.
 */
public interface IAlipayInfoApi extends IAlipayInfoAPI {
}
