package com.milavan.wireless.smart_im.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;

/**
 * A CubeX page of the chat whose fragment renders local data: each page says which fragment it
 * hosts (generateFragment) and may give its own layout, which holds the fragment_container.
 */
public abstract class BaseLocalCubeXActivity extends CubeXActivity {

    protected abstract LocalCubeXFragment generateFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarWihPre();
    }

    /** Called once the page is built, before its data arrives: a page sets up its title bar here. */
    public void initTitleBarWihPre() {
    }

    /** The page's layout; the CubeX page layout unless a page has its own. */
    protected int getLayout() {
        return R.layout.cubex_activity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID == R.layout.cubex_activity ? getLayout() : layoutResID);
    }

    /** The fragment gets the intent's extras (its cid, sceneName ...) as its arguments. */
    @Override
    public void pushFragment() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            mSceneName = extras.getString("sceneName");
        }
        fragment = generateFragment();
        if (fragment.getArguments() == null) {
            fragment.setArguments(extras);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }

    public LocalCubeXFragment getLocalFragment() {
        return (LocalCubeXFragment) fragment;
    }
}
