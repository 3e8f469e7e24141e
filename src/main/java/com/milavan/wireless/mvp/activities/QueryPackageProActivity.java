/*
 * Hosts either a package-search screen or a package-import screen, chosen from the launching
 * intent's "operationType" extra, and closes itself once an import reports success. onCreate
 * resolves the type through initParams, then on a fresh start adds the chosen fragment to the
 * content view, giving it every intent extra plus the status bar height. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy, so onEventMainThread only
 * hears ImportFinishedEvent while the activity lives. Most methods first check the static
 * $ipChange and, when it is set, hand the call and its arguments to it instead of running their
 * own body.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.MainPackageSearchFragment;
import com.milavan.wireless.mvp.activities.fragments.PackageQueryImportFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.ImportFinishedEvent;

@TryCatchMonitor(moduleName = "QueryPackage")
public class QueryPackageProActivity extends BaseFragmentActivity {
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "QueryPackageProActivity";
    /**
     * Starts as PAGE_TYPE_QUERY from the constructor; any other value, such as 1 or 7, selects the
     * import fragment in onCreate.
     */
    private int pageType;
    public static int PAGE_TYPE_IMPORT = 1;
    public static int PAGE_TYPE_QUERY = 0;
    public static final String BUNDLE_QUERY_TYPE = "operationType";
    public static final String BUNDLE_MAILNO = "mailNo";
    public static final String BUNDLE_CPCODE = "cpCode";
    public static final String BUNDLE_CPTYPE = "bundle_cptype";
    public static final String BUNDLE_PACKAGE_ASSISTANT = "packageAssistant";
    public static final String BUNDLE_NAV_HEIGHT = "navHeight";

    public QueryPackageProActivity() {
        this.pageType = PAGE_TYPE_QUERY;
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        // Without a dispatched replacement this activity has no presenter and returns null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        setPageName("Page_CNMailSearch");
        setNeedFillActionBar(true);
        super.onCreate(bundle);
        initParams();
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here only for a null bundle avoids a second, stacked copy.
        if (bundle == null) {
            FragmentTransaction fragmentTransactionBeginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment;
            if (this.pageType == PAGE_TYPE_QUERY) {
                fragment = new MainPackageSearchFragment();
            } else {
                fragment = new PackageQueryImportFragment();
            }
            Bundle bundle2 = new Bundle();
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                bundle2.putAll(intent.getExtras());
            }
            // Written after putAll so this value replaces any "navHeight" the intent already
            // carried.
            bundle2.putInt(BUNDLE_NAV_HEIGHT, DensityUtil.getStatusBarHeight(this));
            fragment.setArguments(bundle2);
            fragmentTransactionBeginTransaction.add(android.R.id.content, fragment);
            // Unlike commit, this does not throw if the activity's state has already been saved;
            // the added fragment may then be lost on restore.
            fragmentTransactionBeginTransaction.commitAllowingStateLoss();
        }
        this.mSystemBarTintManager.StatusBarLightMode(this);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5290783d", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A string extra wins: "1" gives the import page, while text such as "abc" is logged
            // and pageType keeps its query default. An int stored under this key reads back as
            // null here, so it falls through to getIntExtra below.
            String stringExtra = intent.getStringExtra(BUNDLE_QUERY_TYPE);
            if (stringExtra != null) {
                try {
                    this.pageType = Integer.parseInt(stringExtra);
                    return;
                } catch (Throwable th) {
                    TryCatchExceptionHandler.process(th, "com/milavan/wireless/mvp/activities/QueryPackageProActivity", "", "initParams", 0);
                    MilavanLog.e(TAG, "parseInt error", th);
                    return;
                }
            }
            this.pageType = intent.getIntExtra(BUNDLE_QUERY_TYPE, PAGE_TYPE_QUERY);
        }
    }

    public int getPageType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pageType : ((Number) ipChange.ipc$dispatch("cd5740d9", new Object[]{this})).intValue();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only a status of 1 closes the screen, and only if it is not already finishing; every other
     * status leaves it open.
     */
    public void onEventMainThread(ImportFinishedEvent importFinishedEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3bcc3fb2", new Object[]{this, importFinishedEvent});
        } else if (importFinishedEvent != null && importFinishedEvent.status == 1 && !isFinishing()) {
            finish();
        }
    }

    /**
     * Lets replacement code reach this class's superclass onCreate and onDestroy by name, matched
     * through the name's hash code; any other name throws InstantReloadException.
     */
    public static Object ipc$super(QueryPackageProActivity queryPackageProActivity, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode == -1504501726) {
            queryPackageProActivity.super$onDestroy();
            return null;
        }
        if (hashCode == -641568046) {
            queryPackageProActivity.super$onCreate((Bundle) objArr[0]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/mvp/activities/QueryPackageProActivity"));
    }

    /**
     * Private bridge that ipc$super uses to reach the superclass onCreate from outside the
     * override.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
