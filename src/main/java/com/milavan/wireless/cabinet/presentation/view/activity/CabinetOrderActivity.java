/*
 * Shows the cabinet order-placing fragment full-screen, tracks page enter and leave, and forwards
 * activity results to that fragment by tag.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;
import unnamed.PageTracker;

public class CabinetOrderActivity extends BaseFragmentActivity {

    private String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNcabinetexpress");

        // 下单Fragment
        Fragment fragment = new CabinetOrderFragment();
        // The class name becomes the tag, so onActivityResult can later find this same fragment.
        mCurrentFragmentTag = CabinetOrderFragment.class.getName();
        // No savedInstanceState check, so the fragment is replaced on every onCreate, including
        // after recreation.
        replaceFragment(android.R.id.content, fragment, mCurrentFragmentTag);
        PageTracker.trackPage("cabinet" , "" , "makeorder_box_pageEnter");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handed on by hand to the tagged fragment. If no fragment has that tag, the
        // result is dropped.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter of its own, so null is returned.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageTracker.trackPage("cabinet" , "" , "makeorder_box_pageLeave");
    }

}
