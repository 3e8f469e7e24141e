/*
 * Shows a SchoolTabFragment in the fragment container, giving it a scene name argument, and adds
 * the fragment only on first creation.
 */
package com.milavan.wireless.school.mvvm.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * 学校 tab activity
 */
public class SchoolTabActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setNeedFillActionBar(true);
        super.onCreate(bundle);
        setContentView(R.layout.school_tab_activity);
        // When the activity is recreated, the fragment manager restores the earlier fragment, so
        // adding another would show two.
        if (bundle != null) {
            return;
        }
        Fragment fragment = new SchoolTabFragment();
        Bundle data = new Bundle();
        data.putString("sceneName", "chimera_227272");
        fragment.setArguments(data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }
    @Override
    public BasePresenter getPresenter() {
        // This activity uses no presenter.
        return null;
    }
}
