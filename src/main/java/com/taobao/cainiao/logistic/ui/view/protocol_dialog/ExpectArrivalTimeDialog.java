/*
 * Shows a bottom sheet of expected-arrival options built from an ExpectArrivalVo, with an optional
 * switch row, a close icon and an optional trailing histogram row. showDialog puts the vo into the
 * fragment arguments and shows the sheet. onCreate reads the vo back, onCreateView binds the views
 * and then runs initView (adapter and listeners) before initData (texts, switch and rows), and
 * onStart sizes the sheet from the row count. Taps on row buttons, the switch and the close icon
 * are passed as tap events to the listener given to setTapEventListener. Row buttons and the close
 * icon also dismiss the sheet; the switch does not.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.widget.CNSwitch;
import com.taobao.cainiao.logistic.component.expect_arrival.ExpectArrivalVo;
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.SwitchButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.milavan.wireless.utils.DensityUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IProtocolDialog typed to ExpectArrivalVo, so showDialog and getProtocolVoClass both
 * work with that vo type.
 */
public class ExpectArrivalTimeDialog extends BottomSheetDialogFragment implements View.OnClickListener, IProtocolDialog<ExpectArrivalVo> {

    /**
     * When a non-null IpChange is installed here, each method that begins with this check hands
     * its call and arguments to ipc$dispatch under a fixed key and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Bundle key under which showDialog stores the vo and from which onCreate reads it back.
     */
    private static final String KEY_EXPECT_ARRIVAL_VO = "KEY_EXPECT_ARRIVAL_VO";
    /**
     * Used both as the fragment tag in show and as the log tag.
     */
    private static final String TAG = "ExpectArrivalTimeDialog";

    /**
     * Stays null when the arguments hold no ExpectArrivalVo; initView then dismisses the sheet and
     * initData returns early.
     */
    private ExpectArrivalVo expectArrivalVo;

    private TextView mTvTitle;
    private ImageView mIvClose;
    private LinearLayout mLlSwitch;
    private TextView mTvSwitchTitle;
    private CNSwitch mSwitchSetting;
    private RecyclerView mRecycleView;
    private TextView mTvTips;
    /**
     * Set in onAttach; used for dp conversion and for the layout manager, so it is null before the
     * fragment is attached.
     */
    private Context mContext;
    private ExpectArrivalListAdapter expectArrivalListAdapter;
    /**
     * May be null; every place that forwards an event checks it first.
     */
    private TapEventListener eventListener;

    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a141669d", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        // Kept so that setPeekHeight and initView have a context for dip2px and the
        // LinearLayoutManager.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is read without a null check, so the fragment is expected to be shown
        // through showDialog, which always sets arguments. A stored value of any other type leaves
        // expectArrivalVo null.
        Serializable serializable = arguments.getSerializable(KEY_EXPECT_ARRIVAL_VO);
        if (serializable instanceof ExpectArrivalVo) {
            expectArrivalVo = (ExpectArrivalVo) serializable;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment returns the view and the framework adds it
        // itself.
        View rootView = inflater.inflate(R.layout.logistic_dialog_expect_arrival_time, container, false);
        mTvTitle = rootView.findViewById(R.id.expect_arrival_dialog_tv_title);
        mIvClose = rootView.findViewById(R.id.expect_arrival_dialog_iv_close);
        mLlSwitch = rootView.findViewById(R.id.expect_arrival_dialog_ll_switch);
        mSwitchSetting = rootView.findViewById(R.id.expect_arrival_dialog_switch_setting);
        mTvSwitchTitle = rootView.findViewById(R.id.expect_arrival_dialog_tv_switch_title);
        mRecycleView = rootView.findViewById(R.id.expect_arrival_dialog_rv);
        mTvTips = rootView.findViewById(R.id.expect_arrival_dialog_tv_tips);

        // initView must run first, because initData hands rows to the adapter that initView
        // creates.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // By onStart the dialog window exists, so the bottom sheet container can be looked up and
        // resized.
        setPeekHeight();
    }

    private void setPeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b589f6eb", new Object[]{this});
            return;
        }
        try {
            Dialog dialog = getDialog();
            if (null != dialog && null != dialog.getWindow()) {
                // design_bottom_sheet is the container that BottomSheetDialog wraps the content
                // in. Making it transparent lets the inflated layout's own background show.
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                int peekHeight = 0;
                // getItemSize counts the histogram row that initData appends.
                // For example, 3 rows plus a histogram count as 4, giving 436 + 80 = 516dp.
                int size = getItemSize();
                // Thresholds by row count: fewer than 4 rows give 373dp, 4 give 436dp, 5 give
                // 500dp, and 6 or more give 562dp. A null list counts as 0 rows, so it gets 373dp.
                if (size < 4) {
                    peekHeight = DensityUtil.dip2px(mContext, 373);
                } else if (size == 4) {
                    peekHeight = DensityUtil.dip2px(mContext, 436);
                } else if (size == 5 ) {
                    peekHeight = DensityUtil.dip2px(mContext, 500);
                } else {
                    peekHeight = DensityUtil.dip2px(mContext, 562);
                }

                if (expectArrivalVo.histogramComponent != null) {
                    peekHeight = peekHeight + DensityUtil.dip2px(mContext, 80);
                }
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // Setting the container's own height fixes the sheet's full height, not only its
                // peek height.
                layoutParams.height = peekHeight;

                final int finalPeekHeight = peekHeight;
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Opening expanded, skipping the collapsed state and disabling hiding keeps the
                // sheet from being dragged down out of view.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setPeekHeight(finalPeekHeight);
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setHideable(false);
            }
        } catch (Throwable e) {
            // Any failure here is recorded with the monitor and logged, not thrown. The sheet then
            // keeps its default size.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.LogisticsDetails, "expectHistory_setPeekHeight", e, null);
            Log.e(TAG, "setPeekHeight error", e);
        }
    }

    /**
     * Number of rows, including the histogram row shown after a non-empty list, or 0 when the vo
     * or its list is null.
     */
    private int getItemSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b8d12aa4", new Object[]{this})).intValue();
        }
        if (expectArrivalVo == null || expectArrivalVo.timelinessList == null) {
            return 0;
        }
        int size = expectArrivalVo.timelinessList.size();
        // For example, 3 entries with a histogram give 4. An empty list gives 0 even when a
        // histogram is present, which matches initData: it adds no histogram row to an empty list.
        return size > 0 && expectArrivalVo.histogramComponent != null ? size + 1 : size;
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        if (expectArrivalVo == null) {
            // This runs inside onCreateView, so dismissing with state loss allowed avoids
            // depending on the saved-state timing. initData then returns early for the same null
            // vo.
            dismissAllowingStateLoss();
            return;
        }

        expectArrivalListAdapter = new ExpectArrivalListAdapter();
        mRecycleView.setAdapter(expectArrivalListAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        expectArrivalListAdapter.setOnItemButtonClick(new ExpectArrivalListAdapter.OnItemButtonClick() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemButtonClick(int position, ExpectArrivalListAdapter.ButtonItem buttonItem) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9c790d09", new Object[]{this, position, buttonItem});
                    return;
                }
                // Only the buttons that getItemVo builds carry a ButtonComponent tag; the title,
                // subtitle and label items have none.
                if (buttonItem != null && buttonItem.tag instanceof ButtonComponent && eventListener != null) {
                    eventListener.onTapEvent(((ButtonComponent) buttonItem.tag).tapEvent);
                }
                // The sheet is dismissed after any row button tap, whether or not an event was
                // forwarded.
                dismissAllowingStateLoss();
            }
        });
        mIvClose.setOnClickListener(this);
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        if (expectArrivalVo == null) {
            return;
        }
        // Texts left null keep whatever the layout defines.
        if (expectArrivalVo.topText != null) {
            mTvTitle.setText(expectArrivalVo.topText.text);
        }
        final SwitchButtonComponent switchButtonComponent = expectArrivalVo.switchButton;
        if (switchButtonComponent != null) {
            mLlSwitch.setVisibility(View.VISIBLE);
            mTvSwitchTitle.setText(switchButtonComponent.text);
            // The initial state is set before the listener is attached, so showing the saved state
            // does not fire a tap event.
            mSwitchSetting.setChecked(switchButtonComponent.isChecked);
            mSwitchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                        return;
                    }

                    if (eventListener != null) {
                        // The final local switchButtonComponent is captured. Turning the switch on
                        // sends checkedTapEvent and turning it off sends uncheckedTapEvent.
                        eventListener.onTapEvent(isChecked ? switchButtonComponent.checkedTapEvent : switchButtonComponent.uncheckedTapEvent);
                    }
                }
            });
        } else {
            mLlSwitch.setVisibility(View.GONE);
        }

        if (expectArrivalVo.bottomText != null) {
            mTvTips.setText(expectArrivalVo.bottomText.text);
        }
        // With a null or empty list the adapter never receives data, so no histogram row is shown
        // even when the vo has one.
        if (expectArrivalVo.timelinessList != null && expectArrivalVo.timelinessList.size() > 0) {
            // The histogram becomes one extra row at the end, built as a component that holds only
            // the histogram. It is appended to a copy of the vo's list.
            List<ExpectArrivalVo.TimelinessComponent> rows = new ArrayList<>(expectArrivalVo.timelinessList);
            if (expectArrivalVo.histogramComponent != null) {
                ExpectArrivalVo.TimelinessComponent timelinessComponent = new ExpectArrivalVo.TimelinessComponent();
                timelinessComponent.histogramComponent = expectArrivalVo.histogramComponent;
                rows.add(timelinessComponent);
            }

            // getItemVo returns null only for null list entries, and those are skipped here.
            List<ExpectArrivalListAdapter.ItemVo> itemVos = new ArrayList<>();
            for (ExpectArrivalVo.TimelinessComponent timelinessComponent : rows) {
                ExpectArrivalListAdapter.ItemVo itemVo = getItemVo(timelinessComponent);
                if (itemVo != null) {
                    itemVos.add(itemVo);
                }
            }
            expectArrivalListAdapter.setDataList(itemVos);
        }
    }

    /**
     * Converts one component into an adapter item. Each missing part stays null on the item, so
     * the histogram row built in initData carries only histogramComponent.
     */
    private ExpectArrivalListAdapter.ItemVo getItemVo(ExpectArrivalVo.TimelinessComponent timelinessComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ExpectArrivalListAdapter.ItemVo) ipChange.ipc$dispatch("15fd0236", new Object[]{this, timelinessComponent});
        }
        if (timelinessComponent == null) {
            return null;
        }

        ExpectArrivalListAdapter.ItemVo itemVo = new ExpectArrivalListAdapter.ItemVo();
        if (timelinessComponent.leftImage != null) {
            itemVo.icon = timelinessComponent.leftImage.imageUrl;
        }
        if (timelinessComponent.contentText != null) {
            itemVo.title = new ExpectArrivalListAdapter.ButtonItem(timelinessComponent.contentText.text);
        }
        if (timelinessComponent.subText != null) {
            itemVo.subtitle = new ExpectArrivalListAdapter.ButtonItem(timelinessComponent.subText.text, timelinessComponent.subText.textColor);
        }
        if (timelinessComponent.labelText != null) {
            itemVo.label = new ExpectArrivalListAdapter.ButtonItem(timelinessComponent.labelText.text, timelinessComponent.labelText.textColor, timelinessComponent.labelText.backgroundColor);
        }
        // 柱状图
        if (timelinessComponent.histogramComponent != null) {
            itemVo.histogramComponent = timelinessComponent.histogramComponent;
        }
        // 按钮
        if (timelinessComponent.buttonList != null && timelinessComponent.buttonList.size() > 0) {
            itemVo.buttonList = new ArrayList<>();
            for (ButtonComponent buttonComponent : timelinessComponent.buttonList) {
                ExpectArrivalListAdapter.ButtonItem buttonItem = new ExpectArrivalListAdapter.ButtonItem(buttonComponent.text);
                // The tag keeps the source component so that the row button click handler can read
                // its tapEvent.
                buttonItem.tag = buttonComponent;
                itemVo.buttonList.add(buttonItem);
            }
        }
        return itemVo;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // The sheet is dismissed first. A close event is forwarded only when a listener, the vo,
        // its closeButton and that button's tapEvent are all non-null.
        if (v == mIvClose) {
            dismissAllowingStateLoss();

            if (eventListener != null && expectArrivalVo != null && expectArrivalVo.closeButton != null && expectArrivalVo.closeButton.tapEvent != null) {
                eventListener.onTapEvent(expectArrivalVo.closeButton.tapEvent);
            }
        }

    }

    @Override
    public Class<ExpectArrivalVo> getProtocolVoClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Class) ipChange.ipc$dispatch("d0d08b05", new Object[]{this});
        }
        // Reports ExpectArrivalVo as the data type this dialog accepts.
        return ExpectArrivalVo.class;
    }

    @Override
    public void showDialog(Context context, ExpectArrivalVo data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2da5e37b", new Object[]{this, context, data});
            return;
        }
        // A context that is not a FragmentActivity shows nothing.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            // Storing the vo in the arguments, not in a field, lets onCreate read it again when
            // the fragment is recreated from saved state.
            bundle.putSerializable(KEY_EXPECT_ARRIVAL_VO, data);
            setArguments(bundle);
            this.show(fragmentManager, TAG);
        }
    }

    @Override
    public void setTapEventListener(TapEventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbba7517", new Object[]{this, eventListener});
            return;
        }
        this.eventListener = eventListener;
    }

    // Dispatches super calls for patched methods by the hash of their name
    public static Object ipc$super(ExpectArrivalTimeDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // Each case calls the matching super$ helper. An unknown name throws
        // InstantReloadException.
        switch (methodName.hashCode()) {
            case -1589549411:
                dialog.super$onAttach((Context) args[0]);
                return null;
            case -641568046:
                dialog.super$onCreate((Bundle) args[0]);
                return null;
            case 2133689546:
                dialog.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/cainiao/logistic/ui/view/protocol_dialog/ExpectArrivalTimeDialog"));
        }
    }

    /**
     * These helpers exist because a super call can only be made from inside the class, and
     * ipc$super needs to reach the superclass versions through them.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }
}
