/*
 * Hosts the message box. onCreate sets the page name, runs the inherited setup, raises the static
 * isLive flag and adds a MessageBoxFragment through CNFragmentController under the fragment's TAG.
 * onDestroy clears the flag.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.MessageBoxFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class MessageBoxActivity extends BaseFragmentActivity {

    /**
     * One flag shared by all instances: it is true from onCreate until onDestroy, so with two
     * instances open, the first one destroyed clears it.
     */
    public static boolean isLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setPageName("Page_CNmynotes");

        super.onCreate(savedInstanceState);

        isLive = true;

        initContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLive = false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void initContentView(){
        MessageBoxFragment mMessageBoxFragment = new MessageBoxFragment();

        CNFragmentController.initFragment(getSupportFragmentManager(), mMessageBoxFragment, MessageBoxFragment.TAG);
    }
}
