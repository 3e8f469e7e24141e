/*
 * Service contract that takes the app, nick and token in setup and creates HybridWangXinApi
 * instances.
 */
package unnamed;

import android.app.Application;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public interface IWangXinService {
    void setup(Application app, String loginUserNick, String loginIMToken);

    HybridWangXinApi newHybridWangXinApi();
}
