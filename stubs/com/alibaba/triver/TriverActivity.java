/* Stand-in for the mini-app container's activity: the screen a mini app runs in when it is not
 * embedded in another page. */
package com.alibaba.triver;

import android.support.v4.app.FragmentActivity;

public class TriverActivity extends FragmentActivity {
}
