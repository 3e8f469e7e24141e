/*
 * Shows notification switches grouped under headers, with a presenter that loads the groups and
 * saves each toggle. onCreateView inflates the layout and builds rows from any data already held,
 * then asks the presenter to query. The presenter answers through refreshNotifySetting, which
 * stores the groups, rebuilds the rows and reapplies the permission check. Every switch built is
 * kept in mAllCheckboxList so that checkNotifySetting can attach a click interceptor to each, and
 * that interceptor acts on the isEnabled field read from the system notification permission. A
 * failed or empty query shows the error panel with a retry button.
 */
package com.milavan.wireless.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.personal.NotifySettingView;
import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;
import com.milavan.wireless.personal.rpc.entity.NotifySettingItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.InterceptCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.NotifySettingPresenter;

public class NotifySettingFragment extends BaseFragment implements NotifySettingView {

    private View mRootView;
    private LinearLayout mNotifySettingGuide;
    private LinearLayout mNotifySettingError;
    private Button mNotifySettingRetry;
    /**
     * Holds every switch built by the latest buildViews. It is cleared before each rebuild and
     * when the view is destroyed, and set to null in onDestroy.
     */
    private List<InterceptCheckBox> mAllCheckboxList;
    private Button mNotifySettingGuideButton;

    /**
     * Last successfully loaded groups. The list outlives the view, so a recreated view can redraw
     * its rows before the new query answers; it starts empty, so the first build adds no rows.
     */
    private List<NotifySettingGroup> mSettingData = new ArrayList<>();
    private LinearLayout mNotifySettingContainer;

    private NotifySettingPresenter mPresenter; // MVP Presenter

    public static NotifySettingFragment getInstance() {
        NotifySettingFragment fragment = new NotifySettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAllCheckboxList = new ArrayList<>();
        // Created and attached once per fragment instance, before onCreateView calls initData, so
        // the query has a view to report to.
        mPresenter = new NotifySettingPresenter();
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_notify_setting, container, false);
        // Builds before querying, so a recreated view redraws the rows held in mSettingData at
        // once.
        buildViews();
        initData();
        return mRootView;
    }

    private void buildViews() {
        mNotifySettingError = (LinearLayout) mRootView.findViewById(R.id.notify_setting_error);
        mNotifySettingRetry = (Button) mRootView.findViewById(R.id.notify_setting_retry);
        mNotifySettingRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the query; the error panel is hidden only when refreshNotifySetting
                // receives a non-empty success.
                initData();
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "notify_open_sys_error_retry");
            }
        });
        mNotifySettingGuide = (LinearLayout) mRootView.findViewById(R.id.notify_setting_guide);
        mNotifySettingGuideButton = (Button) mRootView.findViewById(R.id.notify_setting_guide_button);
        mNotifySettingGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtil.getInstance().jumpToSetPushPermissin(getActivity());
                StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "notify_open_sys_permission_click");
            }
        });

        // The container is kept across rebuilds of one view and emptied each time, so a refresh
        // replaces the rows instead of adding duplicates.
        if (null == mNotifySettingContainer) {
            mNotifySettingContainer = (LinearLayout) mRootView.findViewById(R.id.notify_setting_container);
        } else {
            mNotifySettingContainer.removeAllViews();
        }

        if (mSettingData != null && mSettingData.size() > 0) {
            // Emptied here because initItemView appends each new switch; without this, switches
            // from removed rows would still receive interceptors.
            mAllCheckboxList.clear();
            for (NotifySettingGroup group : mSettingData) {
                String key = group.key;
                List<NotifySettingItem> items = group.items;
                // A group needs a non-empty key and at least one item to get a header. Items that
                // are null or have no title are skipped, so a group whose items all lack titles
                // shows a header with no rows.
                if (!TextUtils.isEmpty(key) && null != items && items.size() > 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alarmHeader = inflater.inflate(R.layout.notify_setting_title, mNotifySettingContainer, false);
                    TextView titleTv = (TextView) alarmHeader.findViewById(R.id.setting_header_title);
                    titleTv.setText(key);
                    mNotifySettingContainer.addView(alarmHeader);
                    for (NotifySettingItem item : items) {
                        if (null != item && !TextUtils.isEmpty(item.title)) {
                            initItemView(item);
                        }
                    }
                }
            }
        }
    }

    private void initItemView(final NotifySettingItem item) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alarmItem;
        boolean hasSubTitle;

        // A non-empty subtitle picks the two-line layout; otherwise the single-line layout is
        // used, and its subtitle view is never looked up.
        if (!TextUtils.isEmpty(item.subtitle)) {
            alarmItem = inflater.inflate(R.layout.notify_setting_item_lines, mNotifySettingContainer, false);
            hasSubTitle = true;
        } else {
            alarmItem = inflater.inflate(R.layout.notify_setting_item_single, mNotifySettingContainer, false);
            hasSubTitle = false;
        }

        TextView title = (TextView) alarmItem.findViewById(R.id.setting_item_title);
        title.setText(item.title);
        if (hasSubTitle) {
            TextView subTitle = (TextView) alarmItem.findViewById(R.id.setting_item_sub_title);
            subTitle.setText(item.subtitle);
        }

        final TextView tagTextView = (TextView) alarmItem.findViewById(R.id.setting_item_tag);
        // Only the first tag is shown; with a null or empty tag list the tag view is set to GONE.
        if (null != item.tags && item.tags.size() > 0) {
            tagTextView.setText(item.tags.get(0));
            tagTextView.setVisibility(View.VISIBLE);
        } else {
            tagTextView.setVisibility(View.GONE);
        }

        final InterceptCheckBox switcher = (InterceptCheckBox) alarmItem.findViewById(R.id.setting_item_switch);
        // The confirmation text stored here is read back by the interceptor as the dialog message.
        switcher.setConfirmation(item.confirmation);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 1 = on, 0 = off
                mPresenter.setNotifySetting(item.optionId, !isChecked ? 0 : 1);
            }
        });
        // Registered so that setCheckboxIntercept can later attach an interceptor to this switch.
        mAllCheckboxList.add(switcher);
        // Only state 1 counts as on; 0 or any other value, such as 2, leaves the switch off.
        // setChecked is called only when the current state differs.
        boolean state = item.state == 1;
        if (switcher.isChecked() != state) {
            switcher.setChecked(state);
        }
        mNotifySettingContainer.addView(alarmItem);
    }

    private void initData() {
        mPresenter.queryNotifySetting();
    }

    /**
     * Stores the system notification permission in isEnabled and shows the guide panel when it is
     * off. It passes the inverse to setCheckboxIntercept, so true there means notifications are
     * disabled.
     */
    private void checkNotifySetting() {
        boolean isNotificationEnabled = NotificationUtil.getInstance().isNotificationEnabled(getActivity());
        if (isNotificationEnabled) {
            isEnabled = true;
            mNotifySettingGuide.setVisibility(View.GONE);
        } else {
            isEnabled = false;
            mNotifySettingGuide.setVisibility(View.VISIBLE);
        }
        setCheckboxIntercept(!(isEnabled));
    }

    private void setCheckboxIntercept(boolean isEnabled) {
        // Guards against the null list left by onDestroy and against a call made before any rows
        // exist.
        if (null != mAllCheckboxList && mAllCheckboxList.size() > 0) {
            for (final InterceptCheckBox checkBox : mAllCheckboxList) {
                checkBox.setIntercept(isEnabled, new InterceptCheckBox.ClickInterceptor() {
                    private final String TAG = InterceptCheckBox.ClickInterceptor.class.getSimpleName();

                    @Override
                    public boolean confirm(final Runnable runnable) {
                        // system notifications on: ask for confirmation; off: tell the user to enable them
                        if (NotifySettingFragment.this.isEnabled) {
                            // The qualified name reads the fragment field, not the parameter that
                            // shadows it. The positive button runs the passed runnable, while the
                            // negative button only logs.
                            final Dialog dialog = new CustomDialog.Builder(activity).setIcon(com.milavan.wireless.ggcompat.R.drawable.notification_guide_dialog_header_icon)
                                    .setMessage(checkBox.getConfirmation())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            runnable.run();
                                        }
                                    }).setMessageGravity(Gravity.CENTER)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Log.i(TAG, "Ignored.");
                                        }
                                    }).setCancelable(false).create();
                            // The dialog is shown only while the activity is not finishing.
                            if (!dialog.isShowing() && !activity.isFinishing()) {
                                dialog.show();
                            }
                        } else {
                            ToastUtil.show(getActivity(), "请打开系统设置", Toast.LENGTH_SHORT);
                        }
                        // Returns false in both branches; in the disabled branch the runnable is
                        // never run.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void refreshNotifySetting(boolean isSuccess, List<NotifySettingGroup> data) {
        // A success with a null or empty list is treated like a failure: the error panel shows and
        // the old rows stay.
        if (isSuccess && null != data && data.size() > 0) {
            mSettingData = data;
            buildViews();
            // Must follow buildViews, since interceptors are attached only to the switches that
            // buildViews has just registered.
            checkNotifySetting();
            mNotifySettingError.setVisibility(View.GONE);
        } else {
            mNotifySettingError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSetNotifySettingStatus(boolean isSuccess, String message) {
        if (!isSuccess) {
            // Successful saves stay silent; a failure shows the message passed from the presenter.
            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Mirrors the system notification permission as last read by checkNotifySetting, and starts as
     * true until the first check.
     */
    boolean isEnabled = true;

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so the guide panel and interceptors follow changes made in the
        // system settings that the guide button opens.
        checkNotifySetting();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These switches belonged to the destroyed view. Nulling the container makes the next
        // buildViews look it up in the new root instead of clearing the old one.
        mAllCheckboxList.clear();
        mNotifySettingContainer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAllCheckboxList = null;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
