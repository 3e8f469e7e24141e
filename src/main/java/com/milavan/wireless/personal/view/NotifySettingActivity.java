/*
 * Shows the notification settings screen. onCreate sets the layout and places
 * NotifySettingFragment in its container, while onResume rebuilds the title bar each time. The
 * title bar shows its left button and a fixed title. It also gets a right button that opens
 * NotifyTimeSettingActivity and is visible only when NotificationUtil reports notifications
 * enabled. The methods that check $ipChange can instead be routed through that static hook, and
 * ipc$super lets the hook reach the superclass implementations.
 */
package com.milavan.wireless.personal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NotificationUtil;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class NotifySettingActivity extends BaseFragmentActivity {
    public static transient volatile IpChange $ipChange;
    private TitleBarView mTitleBarView;

    private NotifySettingFragment notifySettingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When $ipChange is set, the call goes to its ipc$dispatch with a method signature string
        // and an array of this plus the arguments, and the body in the first branch is skipped;
        // the methods below repeat this pattern.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notify_setting);
            // The fragment is attached once per create, while the title bar waits for onResume.
            startFragment();
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    private void initTitleBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mTitleBarView = (TitleBarView) findViewById(R.id.notify_setting_title_bar);
            mTitleBarView.getLeftBtn().setVisibility(View.VISIBLE);
            mTitleBarView.updateTitle("包裹通知设置");
            // Must come after mTitleBarView is assigned above, because initRightButton
            // dereferences it.
            initRightButton();
        } else {
            ipChange.ipc$dispatch("initTitleBar.()V", new Object[]{this});
        }
    }

    private void initRightButton() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params are supplied separately when the
            // view is set on the title bar.
            View rightBtnView = layoutInflater.inflate(R.layout.notify_setting_right_button, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTitleBarView.setTitleView(rightBtnView, layoutParams);
            // Only the right margin is non-zero; the other three sides stay at 0.
            mTitleBarView.setRightBtnMargin(0, 0, DensityUtil.dip2px(this, 12f), 0);

            View rightBtn = mTitleBarView.getRightBtn();
            rightBtn.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // An explicit intent with no extras opens the time-setting screen on top
                        // of this one.
                        Intent intent = new Intent(NotifySettingActivity.this, NotifyTimeSettingActivity.class);
                        startActivity(intent);
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });

            // Because this runs on every resume, returning from elsewhere re-checks the
            // notification state and shows or hides the button accordingly.
            if (NotificationUtil.getInstance().isNotificationEnabled(NotifySettingActivity.this)) {
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                rightBtn.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("initRightButton.()V", new Object[]{this});
        }
    }

    private void startFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The fragment gets an empty argument Bundle before it replaces whatever is in the
            // activity_notify_setting container.
            notifySettingFragment = NotifySettingFragment.getInstance();
            Bundle args = new Bundle();
            notifySettingFragment.setArguments(args);
            replaceFragment(R.id.activity_notify_setting, notifySettingFragment);
        } else {
            ipChange.ipc$dispatch("startFragment.()V", new Object[]{this});
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The normal path returns null: this screen has no presenter of its own.
            return null;
        } else {
            return (BasePresenter) ipChange.ipc$dispatch("getPresenter.()Lajf;", new Object[]{this});
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
        } else {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {

            // Runs before super.onResume, so the title view and right button are inflated and set
            // again on every resume.
            initTitleBar();
            super.onResume();

        } else {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
        } else {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    // Dispatches super calls for hot-patched methods by the hash of their name
    public static Object ipc$super(NotifySettingActivity activity, String s, Object... os) {
        try {
            // Each case matches the hash code of s and calls the matching super$ helper; only the
            // onCreate case reads os[0], cast to Bundle. An unknown name throws
            // InstantReloadException with s, its hash and this class path.
            switch (s.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                case 797441118:
                    activity.super$onPause();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/milavan/wireless/personal/view/NotifySettingActivity"));
            }
            // Every helper reached here returns void, so the result is always null.
            return null;
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, is rethrown unwrapped through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets the compiler accept throwing any Throwable without declaring
     * it. The RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers let the static ipc$super reach the BaseFragmentActivity lifecycle methods,
     * which it cannot call through super directly.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }
}
