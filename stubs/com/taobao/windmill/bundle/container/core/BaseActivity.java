/* Stand-in for the mini-app container's base screen: the activity the container's pages run in. */
package com.taobao.windmill.bundle.container.core;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
