/*
 * Shows and edits a notification time period: a switch, a title, a status label, and a row that
 * opens a two-column picker. onCreate builds the presenter and registers the fragment as its view.
 * onCreateView then inflates the layout and wires the widgets, and onResume and every failed save
 * call initData to reload the stored setting. Picking a start and end updates the screen at once
 * and saves them as a startTime/endTime map, while checking the switch saves a null map. Apart
 * from ipc$super and the super$ helpers, each method first checks the static $ipChange hook and,
 * when it is set, hands the call to it instead of running its own body.
 */
package com.milavan.wireless.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.callback.ISetNotifyTimeSettingCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.NotifyTimeSettingPresenter;
import com.milavan.wireless.mvp.view.INotifyTimeSettingView;
import com.milavan.wireless.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotifyTimeSettingFragment extends BaseFragment implements INotifyTimeSettingView {
    /**
     * Shared by every instance and by the anonymous listeners. While null, all methods run their
     * own bodies. Once set, each call is forwarded to it with the receiver and arguments packed in
     * an Object array, and a non-void method returns the cast result of that dispatch.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Built lazily by initPickerDialog and kept for the fragment's lifetime, so later views reuse
     * the same picker.
     */
    private PopupWindowPicker mPopupWindowPicker;

    private NotifyTimeSettingPresenter mTimeSettingPresenter;
    private View mRootView;

    private TextView mTimeSettingTitle;
    /**
     * Visible only while a start and end time are shown in the title.
     */
    private TextView mTimeSettingStatus;

    /**
     * Checked means no period is set. Checking it by hand saves a null map, and unchecking saves
     * nothing.
     */
    private CheckBox mTimeSettingSwitch;

    private RelativeLayout mTimeSettingPeriod;

    /**
     * Returns a fresh fragment each call, with no arguments bundle.
     */
    public static NotifyTimeSettingFragment getInstance() {
        IpChange ipChange = $ipChange;
        // When the hook is set, the body below is skipped entirely, including the constructor
        // call.
        if (ipChange != null && ipChange instanceof IpChange) {
            return (NotifyTimeSettingFragment) ipChange.ipc$dispatch("d2e3fa08", new Object[0]);
        }

        return new NotifyTimeSettingFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // Created here so that it exists before onCreateView, because initViews, initPickerDialog
        // and every listener call into it.
        mTimeSettingPresenter = new NotifyTimeSettingPresenter(getActivity());
        mTimeSettingPresenter.setTimeSettingView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // attachToRoot is false because the returned view is attached by the fragment manager, not
        // by the inflater.
        mRootView = inflater.inflate(R.layout.personal_center_notify_time_setting_fragment, container, false);
        initViews();
        return mRootView;
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        mTimeSettingTitle = (TextView) mRootView.findViewById(R.id.time_setting_title);
        mTimeSettingStatus = (TextView) mRootView.findViewById(R.id.time_setting_status);

        mTimeSettingSwitch = (CheckBox) mRootView.findViewById(R.id.time_period_switch);
        mTimeSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    // The primitive flag is boxed so it fits the Object array the hook receives.
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                    return;
                }


                // Unchecked changes fall through with no save. This includes the setChecked(false)
                // done after a picker choice.
                if (isChecked) {
                    // A null map is passed instead of a start/end pair.
                    mTimeSettingPresenter.saveTimeSetting(null, new ISetNotifyTimeSettingCallback() {
                        @Override
                        public void onError(String errorCode, String errorInfo) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("97d08c84", new Object[]{this, errorCode, errorInfo});
                                return;
                            }

                            // errorCode is used as the log tag and errorInfo as the message.
                            Log.e(errorCode, errorInfo);
                            ToastUtil.show(getActivity(), "设置失败", Toast.LENGTH_SHORT);
                            // Reloads the stored setting so the switch and title drop the change
                            // that failed to save.
                            initData();
                        }

                        @Override
                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                                return;
                            }

                            // Passing two nulls takes the else branch of updateTimeSettingView:
                            // the switch is checked, the status is hidden and the title is reset
                            // to its prompt. CompoundButton only notifies on a real change, so
                            // re-checking an already checked switch does not save again.
                            updateTimeSettingView(null, null);
                        }
                    });
                }
            }
        });

        mTimeSettingPeriod = (RelativeLayout) mRootView.findViewById(R.id.time_setting_period);
        // Built before the click listener is set, so a tap normally finds a picker ready to show.
        initPickerDialog();
        mTimeSettingPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }


                if (mPopupWindowPicker != null) {
                    mPopupWindowPicker.showDialog();
                }
            }
        });
    }

    private void initPickerDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6aa1322d", new Object[]{this});
            return;
        }

        // initViews runs on every onCreateView, so this guard keeps the first picker and its model
        // instead of building a new one for each view.
        if (mPopupWindowPicker != null) {
            return;
        }


        // The same presenter that supplies the columns later turns the chosen indices back into
        // strings through getPickerItem.
        PickerModel model = mTimeSettingPresenter.getPickerModel();
        mPopupWindowPicker = new PopupWindowPicker(getActivity(), model, new IPickerListener() {
            @Override
            public void onClick(PickerViewResultModel pickerModel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8cc297ae", new Object[]{this, pickerModel});
                    return;
                }

                // selectionChange holds one index per column: index 0 is the start column and
                // index 1 is the end column.
                if (pickerModel.didDone) {
                    List result = pickerModel.selectionChange;
                    // An incomplete selection leaves the picker open
                    if (result == null || result.size() != 2) {
                        return;
                    }
                    // For example, a selection of [2, 5] takes item 2 of column 0 as the start and
                    // item 5 of column 1 as the end, so starts of "22:00" and ends of "07:00" give
                    // the title "22:00 - 07:00".
                    String startTime = mTimeSettingPresenter.getPickerItem(0, (Integer) result.get(0));
                    String endTime = mTimeSettingPresenter.getPickerItem(1, (Integer) result.get(1));
                    // The switch, status and title change before the save returns. On error the
                    // callback reloads the stored setting onto the screen. Unchecking does not
                    // trigger a save, since the switch listener acts only on checked.
                    mTimeSettingSwitch.setChecked(false);
                    mTimeSettingStatus.setVisibility(View.VISIBLE);
                    mTimeSettingTitle.setText(String.format("%s - %s", startTime, endTime));

                    // Insertion order keeps startTime ahead of endTime. The capacity of 2 matches
                    // the two keys.
                    LinkedHashMap<String, String> settingMap = new LinkedHashMap<String, String>(2);
                    settingMap.put("startTime", startTime);
                    settingMap.put("endTime", endTime);

                    mTimeSettingPresenter.saveTimeSetting(settingMap, new ISetNotifyTimeSettingCallback() {
                        @Override
                        public void onError(String errorCode, String errorInfo) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("97d08c84", new Object[]{this, errorCode, errorInfo});
                                return;
                            }

                            Log.e(errorCode, errorInfo);
                            ToastUtil.show(getActivity(), "设置失败", Toast.LENGTH_SHORT);
                            initData();
                        }

                        @Override
                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                                return;
                            }


                            // Only a toast is needed here, because the switch, status and title
                            // were already updated before the save.
                            setTimeSettingSuccess();
                        }
                    });
                }

                // Cancel or a complete Done closes the picker. A Done with an incomplete selection
                // has already returned above, so it never reaches this line.
                if (pickerModel.didCancel || pickerModel.didDone) {
                    mPopupWindowPicker.dismissDialog();
                }
            }

            @Override
            public void onClick(Map<String, Object> map) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4de61a95", new Object[]{this, map});
                    return;
                }


            }
        }, new PickerDialog.OutsideCancelListener() {
            @Override
            public void outsideCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ba0ded86", new Object[]{this});
                    return;
                }


                // A tap outside closes the picker without saving or touching the screen.
                mPopupWindowPicker.dismissDialog();
            }
        });
    }

    @Override
    public void updateTimeSettingView(String startTime, String endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("71b3631a", new Object[]{this, startTime, endTime});
            return;
        }


        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // A shown period always pairs with an unchecked switch, matching what the picker path
            // sets before saving.
            mTimeSettingSwitch.setChecked(false);
            mTimeSettingStatus.setVisibility(View.VISIBLE);
            mTimeSettingTitle.setText(String.format("%s - %s", startTime, endTime));
        } else {
            mTimeSettingSwitch.setChecked(true);
            mTimeSettingStatus.setVisibility(View.GONE);
            mTimeSettingTitle.setText("选择时间段");
        }
    }

    @Override
    public void setTimeSettingSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4bda7b49", new Object[]{this});
            return;
        }


        ToastUtil.show(getActivity(), "设置成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();

        // Runs on every resume, so the screen reloads the stored setting each time the fragment
        // returns to the foreground.
        initData();
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }

        // Also called from both onError callbacks to overwrite the optimistic screen state with
        // the stored one.
        mTimeSettingPresenter.loadTimeSetting();

    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }

        // Adds nothing beyond the superclass call apart from the hook check, which lets the hook
        // replace it.
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }

        return mTimeSettingPresenter;
    }

    // Lets a patch reach the superclass implementations by name
    public static Object ipc$super(NotifyTimeSettingFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        // Dispatches on the hash of the method name to the matching super$ helper. Every shown
        // case returns null because the helpers are void.
        switch (methodName.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            default:
                // Any name without a matching case fails loudly instead of silently skipping a
                // superclass call.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mvp/fragment/NotifyTimeSettingFragment"));
        }
    }

    /**
     * Each helper calls the superclass method directly. This reaches the parent's code even when
     * the overriding method has been replaced through the hook.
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

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }
}
