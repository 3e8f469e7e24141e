/* Stand-in for the mPaaS framework's base fragment activity: a support FragmentActivity that reports
 * its life cycle methods to the framework's point cut registry (no other mPaaS framework runs here). */
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.aspect.FrameworkPointCutManager;

public class BaseFragmentActivity extends FragmentActivity {

    private static final String POINT_CUT = "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.";

    @Override
    protected void onStart() {
        super.onStart();
        FrameworkPointCutManager.getInstance().onExecutionAfter(POINT_CUT + "onStart()", this, new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameworkPointCutManager.getInstance().onExecutionAfter(POINT_CUT + "onResume()", this, new Object[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FrameworkPointCutManager.getInstance().onExecutionAfter(POINT_CUT + "onPause()", this, new Object[0]);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FrameworkPointCutManager.getInstance().onExecutionAfter(POINT_CUT + "onStop()", this, new Object[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrameworkPointCutManager.getInstance().onExecutionAfter(POINT_CUT + "onDestroy()", this, new Object[0]);
    }
}
