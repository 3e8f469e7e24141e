/*
 * Shows the package query screen by placing a QueryPackageFragment, with the intent extras as its
 * arguments, directly into the window's content view; no layout of its own is set and no presenter
 * is used.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * 显示"快递查询"的页面
 * 实现快递查询页面的基本封装, 方便快递查询页面的显示
 */
public class QueryPackageActivity extends BaseFragmentActivity{

    public static String Bundle_Param_Title;

    private QueryPackageFragment queryPackageFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNMailSearch");
        super.onCreate(savedInstanceState);
        // fragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            queryPackageFragment = new QueryPackageFragment();
            queryPackageFragment.setArguments(getIntent().getExtras());
            transaction.add(android.R.id.content, queryPackageFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


}
