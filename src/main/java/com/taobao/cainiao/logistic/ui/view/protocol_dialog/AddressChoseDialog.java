/*
 * Shows a bottom-sheet list of addresses to choose from, built from an AddressChoseVo that
 * showDialog stores in the fragment arguments and onCreate reads back. onCreateView binds the
 * views, wires the close, add-address and item clicks, and maps each address component to an
 * adapter row. onStart then sizes and expands the sheet according to the number of addresses. Tap
 * events from user actions go to the listener set through setTapEventListener. Each of the close,
 * add-address and item actions ends the dialog through dismissAllowingStateLoss.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.component.expect_arrival.AddressChoseVo;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.milavan.logistic.ui.view.protocol_dialog.AddressChoseListAdapter;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;
import com.milavan.wireless.utils.DensityUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressChoseDialog extends BottomSheetDialogFragment implements View.OnClickListener, IProtocolDialog<AddressChoseVo> {

    private static final String TAG = "ExpectArrivalTimeDialog";

    /**
     * Argument key shared by showDialog, which writes the VO, and onCreate, which reads it back.
     */
    private static final String KEY_ADDRESS_CHOSE_VO = "KEY_ADDRESS_CHOSE_VO";

    /**
     * Set in onAttach and used later for the layout manager and for dp-to-px conversion in
     * setPeekHeight.
     */
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private ImageView mIvClose;
    private RecyclerView mRecycleView;
    private AddressChoseListAdapter expectArrivalListAdapter;
    private AddressChoseVo addressChoseVo;
    private TextView mTvAddAddress;
    /**
     * May stay null; every click path checks it before firing an event, and still dismisses the
     * dialog.
     */
    private TapEventListener eventListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on showDialog having called setArguments before show; a stored value of any other
        // type leaves addressChoseVo null.
        Bundle bundle = getArguments();
        Serializable serializable = bundle.getSerializable(KEY_ADDRESS_CHOSE_VO);
        if (serializable instanceof AddressChoseVo) {
            addressChoseVo = (AddressChoseVo) serializable;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.logistic_dialog_adress_chose, container, false);
        mTvTitle = contentView.findViewById(R.id.address_chose_dialog_tv_title);
        mTvSubTitle = contentView.findViewById(R.id.address_chose_dialog_tv_title_sub);
        mIvClose = contentView.findViewById(R.id.address_chose_dialog_iv_close);
        mRecycleView = contentView.findViewById(R.id.address_chose_dialog_rv);
        mTvAddAddress = contentView.findViewById(R.id.address_chose_dialog_tv_add);
        // initView must run before initData, because initData hands rows to the adapter that
        // initView creates.
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置默认高度
        setPeekHeight();
    }

    /**
     * Any exception while sizing the sheet is reported to the monitor and logged, and the sheet
     * keeps its default behavior.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            int peekHeight = 0;
            if (dialog != null && dialog.getWindow() != null) {
                View bottomSheetView = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // Clears the sheet container's background so only the inflated layout's own
                // drawing shows.
                bottomSheetView.setBackgroundResource(android.R.color.transparent);

                // 按item数量选择高度
                int itemSize = getItemSize();
                // Up to 3 rows use 373dp, 4 use 436dp, 5 use 500dp and 6 or more use 562dp; for
                // example, 2 addresses give 373dp.
                if (itemSize < 4) {
                    peekHeight = DensityUtil.dip2px(mContext, 373.0f);
                } else if (itemSize == 4) {
                    peekHeight = DensityUtil.dip2px(mContext, 436.0f);
                } else if (itemSize == 5) {
                    peekHeight = DensityUtil.dip2px(mContext, 500.0f);
                } else {
                    peekHeight = DensityUtil.dip2px(mContext, 562.0f);
                }
                // The container's height is fixed to the same value, and the sheet starts expanded
                // with no collapsed state and cannot be dragged away.
                bottomSheetView.getLayoutParams().height = peekHeight;
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetView);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(peekHeight);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(false);
            }
        } catch (Throwable e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.LogisticsDetails, "setPeekHeight", e, null);
            Log.e(TAG, "setPeekHeight error", e);
        }

    }

    /**
     * Counts every entry in the raw list, including null entries that initData drops, and returns
     * 0 when the VO or the list is missing.
     */
    private int getItemSize() {
        if (addressChoseVo != null && addressChoseVo.choseAddressComponentList != null) {
            return addressChoseVo.choseAddressComponentList.size();
        }
        return 0;
    }

    private void initView() {
        // Without a VO there is nothing to show, so the dialog closes right away; initData then
        // returns on the same null check.
        if (addressChoseVo == null) {
            dismissAllowingStateLoss();
            return;
        }

        expectArrivalListAdapter = new AddressChoseListAdapter();
        mRecycleView.setAdapter(expectArrivalListAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        expectArrivalListAdapter.setOnItemButtonClick(new AddressChoseListAdapter.OnItemButtonClick() {
            @Override
            public void onItemButtonClick(AddressChoseListAdapter.ChoseItemText item) {
                // Only rows whose item carries a TextComponent extra fire an event; the dialog is
                // dismissed after any item tap.
                if (item != null && item.extra instanceof TextComponent) {
                    if (eventListener != null) {
                        eventListener.onTapEvent(((TextComponent) item.extra).tapEvent);
                    }
                }
                dismissAllowingStateLoss();
            }
        });
        mIvClose.setOnClickListener(this);
    }

    /**
     * Title, subtitle and button are each optional; the add-address view gets its click handler
     * only when a buttonComponent exists.
     */
    private void initData() {
        if (addressChoseVo == null) {
            return;
        }

        if (addressChoseVo.topText != null) {
            mTvTitle.setText(addressChoseVo.topText.text);
        }

        if (addressChoseVo.subText != null) {
            mTvSubTitle.setText(addressChoseVo.subText.text);
        }

        if (addressChoseVo.buttonComponent != null) {
            mTvAddAddress.setText(addressChoseVo.buttonComponent.text);
            mTvAddAddress.setOnClickListener(this);
        }

        if (addressChoseVo.choseAddressComponentList != null) {
            List<AddressChoseListAdapter.ChoseItemVo> choseItemList = new ArrayList<>();
            // Null components are skipped, so the adapter may receive fewer rows than getItemSize
            // counts.
            for (AddressChoseVo.AddressItemComponent component : addressChoseVo.choseAddressComponentList) {
                AddressChoseListAdapter.ChoseItemVo itemVo = getItemVo(component);
                if (itemVo != null) {
                    choseItemList.add(itemVo);
                }
            }
            expectArrivalListAdapter.setDataList(choseItemList);
        }
    }

    /**
     * Only the main text is given its TextComponent as extra, which is what the item click
     * listener in initView reads to find the tap event; the label becomes a prefix without an
     * extra.
     */
    private AddressChoseListAdapter.ChoseItemVo getItemVo(AddressChoseVo.AddressItemComponent component) {
        if (component == null) {
            return null;
        }
        AddressChoseListAdapter.ChoseItemVo choseItemVo = new AddressChoseListAdapter.ChoseItemVo();
        if (component.mainText != null) {
            choseItemVo.mainItem = new AddressChoseListAdapter.ChoseItemText(component.mainText.text);
            choseItemVo.mainItem.extra = component.mainText;
        }
        if (component.checkedComponent != null) {
            choseItemVo.isChecked = component.checkedComponent.checked;
        }
        if (component.labelText != null) {
            choseItemVo.prefixItem = new AddressChoseListAdapter.ChoseItemText(component.labelText.text);
        }

        return choseItemVo;
    }

    @Override
    public void onClick(View v) {
        // The close path dismisses first and then fires the close event. The add-address path
        // fires its event first and then dismisses.
        if (v == mIvClose) {
            dismissAllowingStateLoss();
            if (eventListener != null) {
                if (addressChoseVo == null || addressChoseVo.closeButton == null || addressChoseVo.closeButton.tapEvent == null) {
                    return;
                }
                eventListener.onTapEvent(addressChoseVo.closeButton.tapEvent);
            }
        } else if (v == mTvAddAddress) {
            if (eventListener != null) {
                if (addressChoseVo != null && addressChoseVo.buttonComponent != null && addressChoseVo.buttonComponent.tapEvent != null) {
                    eventListener.onTapEvent(addressChoseVo.buttonComponent.tapEvent);
                }
            }
            dismissAllowingStateLoss();

        }
    }

    @Override
    public Class<AddressChoseVo> getProtocolVoClass() {
        return AddressChoseVo.class;
    }

    @Override
    public void showDialog(Context activity, AddressChoseVo addressChoseVo) {
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Bundle args = new Bundle();
            args.putSerializable(KEY_ADDRESS_CHOSE_VO, addressChoseVo);
            setArguments(args);
            show(supportFragmentManager, TAG);
        }
    }

    @Override
    public void setTapEventListener(TapEventListener l) {
        this.eventListener = l;
    }

}
