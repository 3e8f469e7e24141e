/* Stand-in for the mPaaS framework's base fragment activity: a plain support FragmentActivity (no
 * mPaaS framework runs here). */
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
