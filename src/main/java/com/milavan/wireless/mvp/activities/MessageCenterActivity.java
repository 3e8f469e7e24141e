/*
 * Hosts the message center by placing a MyMessageFragment through CNFragmentController under
 * MyMessageFragment.TAG. The static isLive flag is set true in onCreate and false in onDestroy.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.MyMessageFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * @Description: 消息中心
 */
public class MessageCenterActivity extends BaseRoboFragmentActivity {
    /**
     * Shared by all instances. With two instances open, destroying either one sets it false while
     * the other is still alive.
     */
    public static boolean isLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNmynotes");
        super.onCreate(savedInstanceState);

        isLive = true;

        initContentView();
        setSpmCntValue("a312p.7905991");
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

    private void initContentView() {
        MyMessageFragment myMessageFragment = new MyMessageFragment();
        CNFragmentController.initFragment(getSupportFragmentManager(), myMessageFragment,
                MyMessageFragment.TAG);
    }

}
