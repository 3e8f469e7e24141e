package com.milavan.wireless.mvp.activities.fragments.discovery;

import android.taobao.windvane.fragment.WVWebViewFragment;

/**
 * The discovery page: a web fragment that loads the page address given in its arguments under
 * WVWebViewFragment.URL.
 */
public class DiscoveryFragment extends WVWebViewFragment {
}
