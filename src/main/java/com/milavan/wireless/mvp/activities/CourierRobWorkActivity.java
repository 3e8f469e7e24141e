/*
 * Shows one of two fragments in the content container. The task fragment appears when preferences
 * say the courier is registered or the intent sets "is_agoo_info", and the unregistered-courier
 * fragment appears otherwise. Either fragment gets the intent extras as arguments. Activity
 * results are passed to the unregistered fragment's onFragmentResult, which is looked up by
 * container when the field is empty after recreation. Pressing back finishes the activity.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.CourierRobWorkFragment;
import com.milavan.wireless.mvp.activities.fragments.UnregisterCourierFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.SharedPreUtils;

public class CourierRobWorkActivity extends BaseFragmentActivity {
    private CourierRobWorkFragment courierRobWorkFragment;
    private UnregisterCourierFragment unregisterCourierFragment;
    SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setPageName("Page_CNCrowdSourceMyTasks");
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null); //Remove the default backgroud
        boolean isAgooPage = getIntent().getBooleanExtra("is_agoo_info",false);
        boolean isRegisterCourier = sharedPreUtils.getRegisterCourier();

        // After recreation the fragment manager restores the fragment itself, so adding only on a
        // fresh start avoids a second copy. Both fields stay null in that case.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if(isRegisterCourier || isAgooPage) {
                courierRobWorkFragment = new CourierRobWorkFragment();
                courierRobWorkFragment.setArguments(getIntent().getExtras());
                ft.add(android.R.id.content, courierRobWorkFragment);
                // commitAllowingStateLoss does not throw if the state has already been saved.
                ft.commitAllowingStateLoss();
            } else {
                unregisterCourierFragment = new UnregisterCourierFragment();
                unregisterCourierFragment.setArguments(getIntent().getExtras());
                ft.add(android.R.id.content, unregisterCourierFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK.
        int KEYCODE_BACK = 4;

        if (keyCode == KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, including back after finish, so no key is reported as
        // handled.
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup covers recreation, when the field was never assigned but the restored
        // fragment is in the container.
        if (unregisterCourierFragment == null
                && getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof UnregisterCourierFragment)
            unregisterCourierFragment = (UnregisterCourierFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (unregisterCourierFragment != null)
            unregisterCourierFragment.onFragmentResult(requestCode, resultCode, data);
    }
}
