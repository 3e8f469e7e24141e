/*
 * Shows and edits one notification time window, with TimeSettingPresenter holding the data. The
 * presenter is made and attached in onCreate, before onCreateView builds the picker from its
 * model. Each onResume asks the presenter to load the saved setting, and results come back through
 * the INotifyTimeSettingView methods updateTimeSettingView and setTimeSettingSuccess. Tapping the
 * period row opens a two-column picker. The presenter turns the confirmed indexes into start and
 * end strings, which are shown in the title and sent back through setTimeSetting. A checked box
 * with the prompt title means no window is set; an unchecked box with "start - end" means one is.
 */
package com.milavan.wireless.personal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.view.INotifyTimeSettingView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.TimeSettingPresenter;

public class NotifyTimeSettingFragment extends BaseFragment implements INotifyTimeSettingView {

    /**
     * When this holds an IpChange, each method below passes its signature and arguments to
     * ipc$dispatch and returns that result without running its own body. While it is null the
     * instanceof test fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Returns a new fragment on each call, with no arguments bundle.
     */
    public static NotifyTimeSettingFragment getInstance() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            return ((NotifyTimeSettingFragment) ipChange.ipc$dispatch("getInstance.()Lcom/milavan/wireless/personal/view/NotifyTimeSettingFragment;", new Object[0]));
        }

        return new NotifyTimeSettingFragment();
    }

    /**
     * Built once, lazily, by initPickerDialog and kept across view re-creation. It is null until
     * onCreateView has run, which is why the row click checks it.
     */
    private PopupWindowPicker mPopupWindowPicker;
    private View mRootView;
    private TextView mTimeSettingTitle;
    private TextView mTimeSettingStatus;
    private RelativeLayout mTimeSettingPeriod;
    private CheckBox mTimeSettingSwitch;

    /**
     * Created in onCreate and used by every callback below. getPresenter hands this same instance
     * to BaseFragment.
     */
    private TimeSettingPresenter mTimeSettingPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // Must come before onCreateView, because initPickerDialog reads the picker model from this
        // presenter.
        mTimeSettingPresenter = new TimeSettingPresenter(getActivity());
        mTimeSettingPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            return ((View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState}));
        }

        // attachToRoot is false because the fragment manager adds the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_notify_time_setting, container, false);
        // Runs after inflation because it looks up children of mRootView.
        initViews();
        return mRootView;
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }

        mTimeSettingTitle = (TextView) mRootView.findViewById(R.id.time_setting_title);
        mTimeSettingStatus = (TextView) mRootView.findViewById(R.id.time_setting_status);
        mTimeSettingSwitch = (CheckBox) mRootView.findViewById(R.id.time_period_switch);
        // Only the checked transition is handled: it hides the status line and restores the prompt
        // title. The unchecked look is applied by the picker result and by updateTimeSettingView,
        // not here.
        mTimeSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;

                boolean ensureClassInitialized = ipChange instanceof IpChange;
                if (ensureClassInitialized) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
                    return;
                }

                if (isChecked) {
                    mTimeSettingStatus.setVisibility(View.GONE);
                    mTimeSettingTitle.setText("选择时间段");

                }

            }
        });
        mTimeSettingPeriod = (RelativeLayout) mRootView.findViewById(R.id.time_setting_period);
        // Must run before the click listener below can find a picker. It does nothing when a
        // picker already exists, so a second onCreateView reuses the old one.
        initPickerDialog();
        mTimeSettingPeriod.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;

                boolean ensureClassInitialized = ipChange instanceof IpChange;
                if (ensureClassInitialized) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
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
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("initPickerDialog.()V", new Object[]{this});
            return;
        }

        // The listeners below read the fragment's fields when they fire, so they act on the views
        // that are current at that moment.
        if (mPopupWindowPicker == null) {
            // The model from the presenter defines the picker's columns. Column 0 is read as the
            // start time and column 1 as the end time.
            PickerModel model = mTimeSettingPresenter.getPickerModel();
            mPopupWindowPicker = new PopupWindowPicker(getActivity(), model, new IPickerListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(PickerViewResultModel result) {
                    IpChange ipChange = $ipChange;

                    boolean ensureClassInitialized = ipChange instanceof IpChange;
                    if (ensureClassInitialized) {
                        ipChange.ipc$dispatch("onClick.(Lcom/milavan/wireless/components/hybrid/model/PickerViewResultModel;)V", new Object[]{this, result});
                        return;
                    }

                    // A done result must carry exactly one selected index per column. Any other
                    // count returns before the dismissal below, so the picker stays open and
                    // nothing changes.
                    if (result.didDone) {
                        List<Integer> dates = result.selectionChange;
                        if (dates == null || dates.size() != 2) {
                            return;
                        }

                        // For example, a selection of [8, 22] asks the presenter for the value at
                        // index 8 of column 0 and at index 22 of column 1. The title then reads
                        // "<start> - <end>".
                        String startTime = mTimeSettingPresenter.getPickerValue(0, dates.get(0));
                        String endTime = mTimeSettingPresenter.getPickerValue(1, dates.get(1));
                        // Unchecked marks that a window is set. This fires the switch listener
                        // with false, which changes nothing.
                        mTimeSettingSwitch.setChecked(false);
                        mTimeSettingStatus.setVisibility(View.VISIBLE);
                        mTimeSettingTitle.setText(String.format("%s - %s", startTime, endTime));

                        // A LinkedHashMap keeps startTime before endTime in iteration order, and
                        // the capacity of 2 matches the two entries.
                        LinkedHashMap<String, String> setParams = new LinkedHashMap<String, String>(2);
                        setParams.put("startTime", startTime);
                        setParams.put("endTime", endTime);
                        // The title already shows the new window before the presenter saves it.
                        // Success is reported later through setTimeSettingSuccess.
                        mTimeSettingPresenter.setTimeSetting(setParams);

                    }

                    // Both cancel and a completed done close the picker. A result with neither
                    // flag set leaves it open.
                    if (result.didCancel || result.didDone) {
                        mPopupWindowPicker.dismissDialog();
                    }
                }

                @Override
                public void onClick(Map<String, Object> dataMap) {
                    IpChange ipChange = $ipChange;

                    boolean ensureClassInitialized = ipChange instanceof IpChange;
                    if (ensureClassInitialized) {
                        ipChange.ipc$dispatch("onClick.(Ljava/util/Map;)V", new Object[]{this, dataMap});
                    }
                }
            }, new PickerDialog.OutsideCancelListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void outsideCancel() {
                    IpChange ipChange = $ipChange;

                    boolean ensureClassInitialized = ipChange instanceof IpChange;
                    if (ensureClassInitialized) {
                        ipChange.ipc$dispatch("outsideCancel.()V", new Object[]{this});
                        return;
                    }

                    // Tapping outside only closes the picker; the view and the stored setting stay
                    // as they were.
                    mPopupWindowPicker.dismissDialog();
                }
            });
        }
    }

    @Override
    public void updateTimeSettingView(String startTime, String endTime) {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("updateTimeSettingView.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, startTime, endTime});
            return;
        }

        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            mTimeSettingSwitch.setChecked(true);
            mTimeSettingStatus.setVisibility(View.GONE);
            mTimeSettingTitle.setText("选择时间段");

        } else {
            mTimeSettingSwitch.setChecked(false);
            mTimeSettingStatus.setVisibility(View.VISIBLE);
            mTimeSettingTitle.setText(String.format("%s - %s", startTime, endTime));
        }

    }

    @Override
    public void setTimeSettingSuccess() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("setTimeSettingSuccess.()V", new Object[]{this});
            return;
        }

        ToastUtil.show(getActivity(), "设置成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        initData();
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }

        mTimeSettingPresenter.loadTimeSetting();

    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        boolean ensureClassInitialized = ipChange instanceof IpChange;
        if (ensureClassInitialized) {
            return ((BasePresenter) ipChange.ipc$dispatch("getPresenter.()Lajf;", new Object[]{this}));
        }

        return mTimeSettingPresenter;
    }
}
