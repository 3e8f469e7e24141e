/*
 * Shows an about screen with the app name and version, opens the service agreement link through
 * Router when its row is tapped, and reports location and storage permission states to
 * StatisticsTracker each time the screen is created. onCreate inflates the layout, then initView
 * looks up the views that initTitleBar, the version text and the click listener use, so initView
 * has to run before them. Each method except the ipc$super bridge first checks the static
 * $ipChange and, when it is set, hands the call to it and skips its own body.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;

import unnamed.AppInfoUtils;
import unnamed.StatisticsTracker;

public class ShareMeActivity extends BaseActivity {
    public static transient volatile IpChange $ipChange;
    private TextView mAppVersionTV;
    private LinearLayout mServiceProtocolLayout;
    private TitleBarView mTitleBarView;

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.personal_center_shareme_activity);
        initView();
        initTitleBar();
        // Joins the app name and version name, e.g. "App" and "1.2.3" give "App@V 1.2.3", which is
        // then placed into the version string resource.
        final String str = AppInfoUtils.getAppName(this) + "@V " + AppUtils.getAppVerName(this);
        this.mAppVersionTV.setText(getString(R.string.personal_center_settings_share_me_version, new Object[]{str}));
        this.mServiceProtocolLayout.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own $ipChange, separate from the activity's, so its
            // click handling can be replaced independently.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    // The link is read from resources at click time and handed to Router, which
                    // decides how the URI is opened.
                    Router.from(ShareMeActivity.this).toUri(ShareMeActivity.this.getResources().getString(R.string.about_service_link));
                }
            }
        });
        reportPermissionStatus();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // These lookups fill the fields that onCreate and initTitleBar dereference next; calling
        // them later would leave those fields null.
        this.mTitleBarView = (TitleBarView) findViewById(R.id.about_activity_titleBarView);
        this.mAppVersionTV = (TextView) findViewById(R.id.app_version_tv);
        this.mServiceProtocolLayout = (LinearLayout) findViewById(R.id.service_protocol_layout);
    }

    private void initTitleBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9c402d2", new Object[]{this});
        } else {
            this.mTitleBarView.setTitleRes(R.string.personal_center_about);
            this.mTitleBarView.setRightButtonVisible(true);
        }
    }

    private void reportPermissionStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6d8eddfc", new Object[]{this});
            return;
        }
        // Below API 23 permissions are granted at install and there is no runtime check, so
        // nothing is reported on those devices.
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is PackageManager.PERMISSION_GRANTED
            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // Each of the two permissions produces exactly one event, prefixed "cn.ok" when
                // granted and "cn.failed" otherwise.
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "cn.ok.android.permission.ACCESS_FINE_LOCATION");
            } else {
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "cn.failed.android.permission.ACCESS_FINE_LOCATION");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "cn.ok.android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "cn.failed.android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Only the superclass onCreate can be reached by name here; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(ShareMeActivity shareMeActivity, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() == -641568046) {
            shareMeActivity.super$onCreate((Bundle) objArr[0]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/mvp/activities/ShareMeActivity"));
    }

    /**
     * Private bridge that ipc$super uses to call the superclass onCreate.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
