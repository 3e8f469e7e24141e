/*
 * Shows the package list screen by placing a PackageListFragment in the activity's content view
 * and handing it the launching intent's extras as arguments. A boolean extra can turn off the
 * default close behaviour, which makes finish use the anim_alpha_show_delay and
 * anim_alpha_hide_delay transitions. Each overridden method first checks the static $ipChange
 * hook; when it is set, the call is forwarded there and the local body is skipped. ipc$super and
 * the private super$ bridges let that hook reach the superclass implementations.
 */
package com.milavan.wireless.packagelist.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.view.fragment.PackageListFragment;

/**
 * 包裹列表
 */
public class PackageListActivity extends BaseFragmentActivity{
    public static transient volatile IpChange $ipChange;

    /**
     * Intent extra key read as a boolean in onCreate to set closeWithAnimator.
     */
    public static String KEY_CLOSE_WITH_ANIMATOR = "KEY_CLOSE_WITH_ANIMATOR";


    /**
     * Stays true when the intent is null or lacks the extra, because getBooleanExtra falls back to
     * true.
     */
    private boolean closeWithAnimator = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null bundle means first creation; on recreation the fragment manager restores the
        // existing fragment, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // During initial setup, plug in the package list fragment.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            PackageListFragment fragment=new PackageListFragment();
            fragment.setArguments(intent.getExtras());

            ft.add(android.R.id.content,fragment);
            // Commits even if instance state was already saved instead of throwing, at the cost
            // that this add may not survive a later restore.
            ft.commitAllowingStateLoss();
        }

        if(null != intent) {
            this.closeWithAnimator = intent.getBooleanExtra(KEY_CLOSE_WITH_ANIMATOR, true);
        }
    }


    @Override
    public void finish() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        super.finish();
        // Called right after super.finish so the given animations replace the default exit
        // transition.
        if(!this.closeWithAnimator) {
            overridePendingTransition(R.anim.anim_alpha_show_delay, R.anim.anim_alpha_hide_delay);
        }
    }

    // Dispatches super calls for patched methods by signature hash.
    public static Object ipc$super(PackageListActivity activity, String signature, Object... args) throws InstantReloadException {
        int hashCode = signature.hashCode();
        // Two known signature hashes: the first leads to super$onCreate with args[0] as the
        // Bundle, the second to super$finish; any other hash throws.
        if (hashCode != -641568046) {
            if (hashCode != 1150324634) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/milavan/wireless/packagelist/view/activity/PackageListActivity"));
            }
            activity.super$finish();
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BasePresenter) change.ipc$dispatch("getPresenter.()Lcom/milavan/wireless/mvp/presenter/base/BasePresenter;",
                    new Object[]{this});
        }

        // No presenter is used by this activity.
        return null;
    }

    /**
     * Private bridges give the static ipc$super a way to invoke the superclass methods on a given
     * instance.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
