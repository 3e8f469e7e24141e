package unnamed;

import android.view.Menu;

import com.taobao.weex.WXSDKInstance;

/**
 * Fills a Weex page's options menu (its navigation bar items), as the app provides it.
 */
public interface NavigationBarAdapter {
    boolean onCreateOptionsMenu(WXSDKInstance instance, Menu menu);
}
