package unnamed;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;

/**
 * WVNavhelper under the name some files import: opens a link in the app's web container.
 */
public class WebNavigator extends WVNavhelper {
}
