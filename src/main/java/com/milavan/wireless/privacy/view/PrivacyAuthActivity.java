/*
 * Chooses which privacy fragment to show from the path of the intent's data URI and places it in
 * the content view, passing the intent extras on as its arguments. The page closes when the URI or
 * its path is missing or matches neither page name.
 */
package com.milavan.wireless.privacy.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.ToastUtil;

/**
 * 隐私包的权限管理与授权申请
 */

@TryCatchMonitor(moduleName = "QueryPackage")
public class PrivacyAuthActivity extends BaseFragmentActivity {
    //隐私单收件人对该快递公司的隐私设置
    public static final String PAGE_NAME_PKG_PRIVACY_SETTING = "package_privacy_settings";
    //查询隐私包的用户给快递代理发申请
    public static final String PAGE_NAME_PROCESS_PRIVACY_APPLY = "package_privacy_process";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        BaseFragment fragment = null;

        /***
         * 此页面的替身fragment根据分支不同暂定2个，这里会根据uri来进行分支
         */
        Uri uri = getIntent().getData();
        // Without a URI or a path there is nothing to choose from, so the activity closes without
        // a fragment.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            finish();
            return;
        }

        // This is a substring match, and the two checks are independent. A path containing both
        // names ends up with HandleAuthApplyFragment because the second check overrides the first.
        if (uri.getPath().contains(PAGE_NAME_PKG_PRIVACY_SETTING)) {
            fragment = new HandlePrivatePkgFragment();
        }
        if (uri.getPath().contains(PAGE_NAME_PROCESS_PRIVACY_APPLY)) {
            fragment = new HandleAuthApplyFragment();
        }
        // Neither page name appeared in the path.
        if (fragment == null) {
            ToastUtil.show(this, "初始化失败");
            finish();
            return;
        }
        // HandlePrivatePkgFragment reads its payload from the activity intent's URI, not from
        // these arguments.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(android.R.id.content, fragment);

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
