package unnamed;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

/**
 * A Weex page instance that carries its own navigation bar adapter.
 */
public class WeexPageInstance extends WXSDKInstance {

    private NavigationBarAdapter navigationBarAdapter;

    public WeexPageInstance(Context context) {
        super(context);
    }

    public NavigationBarAdapter getNavigationBarAdapter() {
        return navigationBarAdapter;
    }

    public void setNavigationBarAdapter(NavigationBarAdapter navigationBarAdapter) {
        this.navigationBarAdapter = navigationBarAdapter;
    }
}
