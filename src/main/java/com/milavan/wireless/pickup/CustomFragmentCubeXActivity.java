/*
 * Hosts one CubeX fragment chosen by the launching intent. launch stores a fragment class name
 * under the "fragment" extra. pushFragment resolves that extra, creates the fragment by
 * reflection, passes it every intent extra as arguments and adds it to the fragment container. If
 * nothing resolves, the activity shows a toast, sends a tracking event and finishes.
 * onActivityResult forwards results to the fragment that pushFragment stored, so it depends on
 * pushFragment having run first.
 */
package com.milavan.wireless.pickup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.pickup.view.fragment.PersonPhoneManagerFragment;
import com.milavan.wireless.pickup.view.fragment.RelationPermissionFragment;
import com.milavan.wireless.pickup.view.fragment.RelationPhoneInputFragment;
import com.milavan.wireless.pickup.view.fragment.RelationWaitingConfirmFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class CustomFragmentCubeXActivity extends CubeXActivity {
    /**
     * When this hook is non-null, launch and onActivityResult pass their arguments to its
     * ipc$dispatch and return without running their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    private static final String CUBE_X_FRAGMENT = "fragment";
    /**
     * Maps short keys to fragment class names. Only the keys and class names listed here (launch
     * passes the class name) open a fragment; any other value ends in the error branch of
     * pushFragment.
     */
    private static final Map<String, String> fragmentTransfer = new HashMap<>();

    static {
        fragmentTransfer.put("phone_manager", PersonPhoneManagerFragment.class.getName());
        fragmentTransfer.put("phone_input", RelationPhoneInputFragment.class.getName());
        fragmentTransfer.put("relation_permission", RelationPermissionFragment.class.getName());
        fragmentTransfer.put("waiting_confirm", RelationWaitingConfirmFragment.class.getName());
    }

    @Override
    public void pushFragment() {
        // mSceneName is only overwritten when extras exist; otherwise it keeps the value it
        // already had.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSceneName = getIntent().getExtras().getString("sceneName");
        }
        String s = getIntent().getStringExtra(CUBE_X_FRAGMENT);
        // Accepts either form. A mapped class name, as launch sends, is used as given, and a short
        // key is looked up, so "phone_input" becomes RelationPhoneInputFragment's name. Any other
        // value gives null.
        String className = fragmentTransfer.containsValue(s) ? s : fragmentTransfer.get(s);

        if (!TextUtils.isEmpty(className)) {
            try {
                // The class needs a public no-argument constructor. A lookup, construction or cast
                // failure is recorded and a plain DefaultCubeXFragment is shown instead, so the
                // page still opens.
                fragment = (DefaultCubeXFragment) Class.forName(className).newInstance();
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "pushCubexFragment", e, new HashMap());
                fragment = new DefaultCubeXFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(com.milavan.wireless.R.id.fragment_container, fragment);
            // Allowing state loss means the add still goes through if the activity's state has
            // already been saved.
            transaction.commitAllowingStateLoss();

            if (AppUtils.isDebug()) {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    // The cast relies on the window decor view being a FrameLayout, which it is on
                    // Android.
                    FrameLayout frameLayout = (FrameLayout) decorView;
                    TextView textView = new TextView(this);
                    textView.setText("i am cubeX");
                    frameLayout.addView(textView);
                }
            }
        } else {
            ToastUtil.show(this, "发生异常，请重试");
            HashMap<String, String> params = new HashMap<>();
            // In this branch className is null or empty, so the event records that empty value.
            params.put("clz", className);
            StatisticsTracker.ctrlClickEventWithMap("CustomCubeX", "fragment_empty", params);
            finish();
        }
    }

    /**
     * Writes clazz's name into the caller's bundle, so bundle must be non-null and is changed in
     * place. The type bound only limits the argument to CubeX fragments; pushFragment still opens
     * just the four mapped classes.
     */
    public static <T extends DefaultCubeXFragment> void launch(Context context, Bundle bundle,
                                                               Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("12e54037", new Object[]{context, bundle, clazz});
            return;
        }
        Intent intent = new Intent(context, CustomFragmentCubeXActivity.class);
        bundle.putString(CUBE_X_FRAGMENT, clazz.getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code; it never
     * returns a value.
     */
    public static Object ipc$super(CustomFragmentCubeXActivity activity, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/pickup/CustomFragmentCubeXActivity"));
    }
}
