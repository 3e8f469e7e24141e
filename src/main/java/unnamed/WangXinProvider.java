/*
 * The interface the bound binder is cast to: session setup, and creation of API objects.
 */
package unnamed;

import android.app.Application;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public interface WangXinProvider {
    void setup(Application application, String userNick, String token);

    HybridWangXinApi newHybridWangXinApi();
}
