/*
 * Hosts a QueryDeliveryTimeFragment in the window's content view, with no layout of its own and no
 * presenter.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.QueryDeliveryTimeFragment;

import unnamed.BasePresenter;

public class QueryDeliveryTimeActivity extends BaseFragmentActivity{

    private QueryDeliveryTimeFragment queryDeliveryTimeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNExpressTimeQuery");
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one it already holds; the field then stays null.
        if(savedInstanceState == null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            queryDeliveryTimeFragment = new QueryDeliveryTimeFragment();
            ft.add(android.R.id.content, queryDeliveryTimeFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
