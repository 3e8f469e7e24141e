/* Stand-in for the mini-app container's activities of the app's own task: the base, and the one
 * that runs as a separate task (TriverSubActivityX), which moves to the back instead of closing. */
package com.alibaba.triver.container;

import com.alibaba.triver.TriverActivity;

public class TriverSubActivity extends TriverActivity {

    public static class TriverSubActivityX extends TriverSubActivity {
    }
}
