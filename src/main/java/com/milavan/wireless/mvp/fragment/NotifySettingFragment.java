/*
 * Shows a screen of notification switches grouped by topic, driven by NotifySettingPresenter, with
 * a guide to the system notification permission and a reward banner. onCreateView inflates the
 * layout and runs buildViews to find the fixed views and wire their listeners. It then runs
 * initData, which asks the presenter for data. The presenter answers through the
 * INotifySettingView callbacks, and refreshNotifySetting stores the groups and calls buildViews
 * again to render one header per group and one switch row per item. checkNotifySetting runs after
 * each rebuild and on every resume, setting the isEnabled flag that each switch's intercept
 * callback reads. When an IpChange hook is set, every method hands its arguments to ipc$dispatch
 * and skips its own body.
 */
package com.milavan.wireless.mvp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.PopupUiSwitch;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;
import com.milavan.wireless.personal.rpc.entity.NotifySettingItem;
import com.milavan.wireless.mvp.presenter.NotifySettingPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INotifySettingView;
import com.milavan.wireless.widget.view.InterceptCheckBox;
import com.milavan.wireless.uikit.view.FixedDialog;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.RomNotifyUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImgDialogBuilder3;
import unnamed.StatisticsTracker;

/**
 * Lifecycle order matters here: onCreate creates mAllCheckboxList and mPresenter, which buildViews
 * and initData use from onCreateView. onDestroy nulls the list, so buildViews with data after that
 * point would fail on it.
 */
public class NotifySettingFragment extends BaseFragment implements INotifySettingView {
    /**
     * While this is null, each method runs its own body. When set, calls go to ipc$dispatch with a
     * string identifier and an argument array, the receiver first for instance members.
     */
    public static transient volatile IpChange $ipChange;

    private RelativeLayout mRomNotifyLayout;
    private LinearLayout mNotifySettingError;
    private Button mNotifySettingRetry;
    private TextView mRomNotifySettingTv;
    private TextView mRomNotifyRewardTv;
    private TextView mRomNotifyRewardDescTv;
    private LinearLayout mNotifySettingContainer;
    private LinearLayout mNotifySettingGuide;
    private Button mNotifySettingGuideButton;

    /**
     * Holds the switches created by initItemView since the last rebuild. buildViews clears it
     * before adding rows, and setCheckboxIntercept walks it to attach the intercept callback.
     */
    private List<InterceptCheckBox> mAllCheckboxList;

    private NotifySettingPresenter mPresenter;

    /**
     * Every findViewById lookup goes through this root, which onCreateView inflates anew for each
     * view.
     */
    private View mRootView;

    // 系统通知开关
    boolean isEnabled = true;

    // true:已跳转到系统推送权限设置中，false:表示未在跳转过程中
    private boolean isJumpPushPermission = false;

    /**
     * Builds a new fragment on each call; nothing is cached, so two calls never return the same
     * object.
     */
    public static NotifySettingFragment getInstance() {
        NotifySettingFragment instance;
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            instance = (NotifySettingFragment)ipChange.ipc$dispatch("330c6d1b", new Object[0]);
            return instance;
        } else {
            instance = new NotifySettingFragment();
            return instance;
        }
    }

    //订阅类型（0=未订阅 1=已订阅）（包含几个类型的消息）
    private List<NotifySettingGroup> mSettingData = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[] {this, savedInstanceState});
        }
        else {
            super.onCreate(savedInstanceState);
            this.mAllCheckboxList = new ArrayList<>();
            // The presenter and its view link are set up here, before onCreateView calls initData,
            // which uses mPresenter.
            this.mPresenter = new NotifySettingPresenter();
            this.mPresenter.setNotifyView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((View)ipChange.ipc$dispatch("bcd5231c", new Object[] {this, inflater, container, savedInstanceState}));
        }

        // The layout is inflated with attachToRoot false; the fragment's container attaches the
        // returned view.
        this.mRootView = inflater.inflate(R.layout.personal_center_notify_setting_fragment, container, false);

        // buildViews must come first, because the presenter callbacks that initData triggers write
        // to the views found there.
        this.buildViews();
        this.initData();

        return this.mRootView;
    }

    /**
     * Runs at view creation and again after each successful refresh. Each run re-finds the fixed
     * views and re-sets their click listeners, which replace the earlier ones rather than adding
     * to them. It then renders the groups from mSettingData.
     */
    private void buildViews() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f87a6d27", new Object[] {this});
        }
        else {
            mNotifySettingError = mRootView.findViewById(R.id.notify_setting_error);
            mNotifySettingRetry = mRootView.findViewById(R.id.notify_setting_retry);
            mRomNotifySettingTv = mRootView.findViewById(R.id.rom_notify_setting_title);
            mRomNotifyRewardTv = mRootView.findViewById(R.id.notify_reward_title);
            mRomNotifyRewardDescTv = mRootView.findViewById(R.id.notify_reward_desc);
            mRomNotifyLayout = mRootView.findViewById(R.id.rom_notify_setting);
            // Retry re-runs the whole initData sequence: settings, ROM text and, while
            // notifications are off, the reward.
            mNotifySettingRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[] {this, view});
                    }
                    else {
                        initData();
                        StatisticsTracker.ctrlClickOn("Page_CNPersonalCenter", "notify_open_sys_error_retry");
                    }

                }
            });
            mNotifySettingGuide = mRootView.findViewById(R.id.notify_setting_guide);
            mNotifySettingGuideButton = mRootView.findViewById(R.id.notify_setting_guide_button);
            mNotifySettingGuideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[] {this, view});
                    }
                    else {
                        NotificationUtil.getInstance().jumpToSetPushPermissin(getActivity());
                        // The flag lets onResume tell a return from the system permission screen
                        // apart from any other resume.
                        isJumpPushPermission = true;
                        StatisticsTracker.ctrlClickOn("Page_NotifSet", "open_click");
                    }

                }
            });

            // The container is looked up once per view. Later calls clear it so groups are not added
            // twice.
            if(mNotifySettingContainer == null) {
                mNotifySettingContainer = mRootView.findViewById(R.id.notify_setting_container);
            }
            else {
                mNotifySettingContainer.removeAllViews();
            }

            // Groups render in list order. A group with an empty key or no items is skipped,
            // header included, and null items or items with an empty title are skipped inside a
            // group. Example: groups ("A", [x, y]) and ("", [z]) give header A, then rows x and y,
            // and z is dropped.
            if(mSettingData != null && mSettingData.size() > 0) {
                // Clearing first keeps the list in step with the rows now in the container, so
                // intercept callbacks only go to switches that are still shown.
                this.mAllCheckboxList.clear();

                for (NotifySettingGroup item : mSettingData) {
                    String itemKey = item.key;
                    List<NotifySettingItem> itemItems = item.items;
                    if(!TextUtils.isEmpty(itemKey) && itemItems != null && itemItems.size() > 0) {
                        // The header is inflated against the container for its layout params but
                        // not attached; the addView call below attaches it ahead of its rows.
                        View itemHeaderView = ((LayoutInflater)this.getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                        R.layout.notify_setting_title, mNotifySettingContainer, false);
                        ((TextView)itemHeaderView.findViewById(R.id.setting_header_title)).setText(itemKey);
                        mNotifySettingContainer.addView(itemHeaderView);

                        for(NotifySettingItem innerItem: itemItems) {
                            if(innerItem != null && !TextUtils.isEmpty(innerItem.title)) {
                                initItemView(innerItem);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds one switch row for a single item to the container, below the header that buildViews
     * just added for its group.
     */
    private void initItemView(final NotifySettingItem item) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("670c2a2e", new Object[] {this, item});
        }
        else {
            boolean isHasSubtitle;
            View itemView;
            LayoutInflater inflater = ((LayoutInflater)this.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE));
            // The single-line layout is the default. A non-empty subtitle selects the two-line
            // layout, whose subtitle view is then filled.
            int layoutId = R.layout.notify_setting_item_single;
            if(!TextUtils.isEmpty(item.subtitle)) {
                isHasSubtitle = true;
                layoutId = R.layout.notify_setting_item_lines;
            }
            else {
                isHasSubtitle = false;
            }

            itemView = inflater.inflate(layoutId, mNotifySettingContainer, false);
            ((TextView)itemView.findViewById(R.id.setting_item_title)).setText(item.title);
            if(isHasSubtitle) {
                ((TextView)itemView.findViewById(R.id.setting_item_sub_title)).setText(item.subtitle);
            }

            // Only the first tag is shown. A null or empty tag list sets the tag view to GONE so
            // it takes no space.
            TextView tagTv = itemView.findViewById(R.id.setting_item_tag);
            if(item.tags != null && item.tags.size() > 0) {
                tagTv.setText(item.tags.get(0));
                tagTv.setVisibility(View.VISIBLE);
            }
            else {
                tagTv.setVisibility(View.GONE);
            }

            InterceptCheckBox itemCheckbox = itemView.findViewById(R.id.setting_item_switch);
            // The confirmation text is stored on the switch; the intercept callback later reads it
            // back with getConfirmation as the dialog message.
            itemCheckbox.setConfirmation(item.confirmation);
            itemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d2d88ae", new Object[] {this, buttonView, new Boolean(isChecked)});
                    }
                    else {
                        // A toggle is sent as 1 for on and 0 for off, the same encoding that the
                        // item's state uses on load. The presenter reports the outcome through
                        // showSetNotifySettingStatus.
                        mPresenter.updateNotifySetting(item.optionId, (isChecked ? 1 : 0));
                    }

                }
            });

            // Registered so the next setCheckboxIntercept pass reaches this switch.
            mAllCheckboxList.add(itemCheckbox);

            // Only state 1 counts as on; 0 or any other value shows the switch off.
            boolean isChecked = (item.state == 1);

            // setChecked is called only when the inflated switch's current state differs from the
            // item's state.
            if(itemCheckbox.isChecked() != isChecked) {
                itemCheckbox.setChecked(isChecked);
            }

            // Rows are appended in item order, directly after their group's header.
            mNotifySettingContainer.addView(itemView);
        }
    }

    /**
     * Starts loading the settings, binds the ROM guide text, and requests the push reward only
     * while system notifications are off.
     */
    private void initData() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[] {this});
        }
        else {
            this.mPresenter.loadNotifySetting();
            this.mPresenter.bindRomNotifyText(this.getActivity());

            if(!NotificationUtil.getInstance().isNotificationEnabled(this.getActivity())) {
                this.mPresenter.loadPushReward();
            }
        }
    }

    // 检查系统消息通知开关
    private void checkNotifySetting() {
        // This runs on every resume, so the open_display event is logged each time the screen
        // appears with notifications off.
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd30cfa6", new Object[] {this});
        }
        else {
            if(NotificationUtil.getInstance().isNotificationEnabled(this.getActivity())) {
                isEnabled = true;
                mNotifySettingGuide.setVisibility(View.GONE);
            }
            else {
                isEnabled = false;
                StatisticsTracker.ctrlClickEventPlain("Page_NotifSet", "open_display");
                mNotifySettingGuide.setVisibility(View.VISIBLE);
            }

            // Rebinds every current switch. With no switches yet, for example on the first resume
            // before data arrives, it does nothing; refreshNotifySetting calls checkNotifySetting
            // again after building rows for this reason.
            setCheckboxIntercept(!isEnabled);
        }
    }

    /**
     * Each switch gets its own callback that captures that switch, so the dialog shows the
     * confirmation text of the switch that was touched.
     */
    private void setCheckboxIntercept(boolean isIntercept) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca527150", new Object[] {this, new Boolean(isIntercept)});
        }
        else {
            if(mAllCheckboxList != null && mAllCheckboxList.size() > 0) {
                final Class<?> callbackClazz = InterceptCheckBox.IInterceptCallback.class;
                for (final InterceptCheckBox interceptCheckBox: mAllCheckboxList) {
                    interceptCheckBox.setIntercept(isIntercept, new InterceptCheckBox.IInterceptCallback() {
                        // The log tag is the simple name of the callback interface,
                        // IInterceptCallback.
                        private final String TAG = callbackClazz.getSimpleName();
                        // This field is declared on the callback itself, so the hook checks in
                        // onIntercept and in the dialog listeners nested inside it read this
                        // field, not the fragment's static one.
                        public transient volatile IpChange $ipChange;

                        @Override
                        public boolean onIntercept(final Runnable runnable) {
                            IpChange ipChange = $ipChange;
                            if(ipChange != null && ipChange instanceof IpChange) {
                                return ((Boolean)ipChange.ipc$dispatch("c61c4a2c", new Object[] {this, runnable})).booleanValue();
                            }

                            // isEnabled is read when the callback fires, not when it was attached,
                            // so it reflects the latest checkNotifySetting result.
                            if (isEnabled) {
                                // PopupUiSwitch picks between the ImgDialogBuilder3 dialog and the
                                // FixedDialog; both use the same header image, message, centering
                                // and buttons.
                                if(PopupUiSwitch.isNewDialogEnabled()) {
                                    final ImgDialogBuilder3 builder = new ImgDialogBuilder3(activity);
                                    builder
                                            .setResId(R.drawable.notification_guide_dialog_header_icon)
                                            .setContent(interceptCheckBox.getConfirmation())
                                            .setGravity(android.view.Gravity.CENTER)
                                            .setMainButton("确定", new DialogButtonClickListener() {
                                                @Override
                                                public void click() {
                                                    IpChange ipChange = $ipChange;
                                                    if(ipChange != null && ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("8acd460f", new Object[] {this});
                                                    }
                                                    else {
                                                        // Only the confirm button runs the runnable the
                                                        // switch passed in. Cancel only logs, so the
                                                        // runnable is dropped.
                                                        runnable.run();
                                                    }

                                                }
                                            })
                                            .setMinorButton("取消", new DialogButtonClickListener() {
                                                @Override
                                                public void click() {
                                                    IpChange ipChange = $ipChange;
                                                    if(ipChange != null && ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("8acd460f", new Object[] {this});
                                                    }
                                                    else {
                                                        Log.i(TAG, "Ignored.");
                                                    }

                                                }
                                            }).setCancelable(false);
                                    // Because the dialog is not cancelable, back presses cannot
                                    // dismiss it and the user has to pick one of the two buttons.
                                    IGuoguoDialog dialog = builder.buildDialog();
                                    // The dialog is not shown if it is already showing or the
                                    // activity is finishing.
                                    if(!dialog.isShowing() && !activity.isFinishing()) {
                                        dialog.show();
                                    }
                                }
                                else {
                                    Dialog dialog = new FixedDialog.Builder(activity)
                                            .setHeaderImageResId(R.drawable.notification_guide_dialog_header_icon)
                                            .setMessage(interceptCheckBox.getConfirmation())
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    IpChange ipChange = $ipChange;
                                                    if(ipChange != null && ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("7e49304d", new Object[] {this, dialog, new Integer(which)});
                                                    }
                                                    else {
                                                        runnable.run();
                                                    }

                                                }
                                            })
                                            .setMessageGravity(android.view.Gravity.CENTER)
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    IpChange ipChange = $ipChange;
                                                    if(ipChange != null && ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("7e49304d", new Object[] {this, dialog, new Integer(which)});
                                                    }
                                                    else {
                                                        Log.i(TAG, "Ignored.");
                                                    }

                                                }
                                            })
                                            .setCancelable(false)
                                            .create();
                                    if(!dialog.isShowing() && !activity.isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            }
                            else {
                                // With system notifications off, no dialog appears; a toast asks
                                // the user to turn them on in system settings.
                                ToastUtil.show(getActivity(), "请打开系统设置", Toast.LENGTH_SHORT);
                            }

                            // Every path returns false; any change goes through the runnable from
                            // a confirm button.
                            return false;
                        }

                    });
                }
            }
        }

    }

    /**
     * On success with a non-empty list, the data is replaced and the rows rebuilt.
     * checkNotifySetting then gives the new switches their intercept callback, and the error panel
     * is hidden. On failure or an empty list, only the error panel is shown, and the existing rows
     * stay as they were.
     */
    @Override
    public void refreshNotifySetting(boolean isSuccess, List<NotifySettingGroup> newNotifySetting) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f0041f2", new Object[] {this, new Boolean(isSuccess), newNotifySetting});
        }
        else {
            if(isSuccess && newNotifySetting != null && newNotifySetting.size() > 0) {
                mSettingData = newNotifySetting;

                this.buildViews();
                this.checkNotifySetting();
                mNotifySettingError.setVisibility(View.GONE);
            }
            else {
                mNotifySettingError.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showSetNotifySettingStatus(boolean isSuccess, String message) {
        // A failure shows the presenter's message as a toast; success is silent. Nothing here
        // moves the switch back to its previous position.
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1bd6003", new Object[] {this, new Boolean(isSuccess), message});
        }
        else if(!isSuccess) {
            ToastUtil.show(this.getActivity(), message, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void setRomNotify(String text) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("febd6a48", new Object[] {this, text});
        }
        else {
            // The null check covers a call that arrives before buildViews has found these views.
            if(mRomNotifyLayout != null && mRomNotifySettingTv != null) {
                mRomNotifySettingTv.setText(text);

                // send track
                StatisticsTracker.ctrlClickEventPlain("Page_NotifSet", "Androidguide_display");
                // Tapping the ROM guide row logs a click and opens the settings helper page
                // through RomNotifyUtils.
                mRomNotifyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[] {this, view});
                        }
                        else {
                            StatisticsTracker.ctrlClickOn("Page_NotifSet", "Androidguide_click");
                            RomNotifyUtils.navToSettingHelperUrl(getActivity());
                        }

                    }
                });
            }
        }
    }

    @Override
    public void setNotifyRewardText(String title, String desc) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2010d0c2", new Object[] {this, title, desc});
        }
        else if(mRomNotifyRewardTv != null) {
            // Both views are hidden only when title and desc are both empty. Otherwise both are
            // shown, even if one is empty; for example, title "x" with an empty desc shows a blank
            // description line. Only the title view is null-checked, and the description view is
            // found in the same buildViews pass.
            if(TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
                mRomNotifyRewardTv.setVisibility(View.GONE);
                mRomNotifyRewardDescTv.setVisibility(View.GONE);
            }
            else {
                mRomNotifyRewardTv.setText(title);
                mRomNotifyRewardDescTv.setText(desc);
                mRomNotifyRewardTv.setVisibility(View.VISIBLE);
                mRomNotifyRewardDescTv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[] {this});
        }
        else {
            super.onResume();
            // Re-checks on every resume, so returning from system settings updates the guide panel
            // and the switch callbacks.
            this.checkNotifySetting();

            StatisticsTracker.ctrlClickEventPlain("Page_NotifSet", "pagedisplay");

            // back from the push permission settings with notifications now enabled
            if (NotificationUtil.getInstance().isNotificationEnabled(getActivity()) && isJumpPushPermission) {
                isJumpPushPermission = false;
                mPresenter.showPushReward();
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[] {this});
        }
        else {
            super.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[] {this});
        }
        else {
            super.onDestroyView();
            // Drops the switches of the discarded view. The container is nulled so the next
            // buildViews looks it up in the new root view instead of clearing the old one.
            mAllCheckboxList.clear();
            mNotifySettingContainer = null;
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[] {this});
        }
        else {
            super.onDestroy();
            // The list is not recreated until onCreate runs on a new instance.
            this.mAllCheckboxList = null;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ?
                ((BasePresenter)ipChange.ipc$dispatch("eae1c4b0", new Object[] {this})) : this.mPresenter;
    }
}
