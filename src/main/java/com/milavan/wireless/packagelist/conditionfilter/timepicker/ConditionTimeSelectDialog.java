/*
 * Shows a bottom-sheet dialog where the user picks a start date and an end date with two wheel
 * pickers, one for year-month and one for the day, and passes the pair to a DateConfirmListener on
 * confirm. showDialog passes optional millisecond timestamps as arguments, and onCreate turns them
 * into "yearMonth-date" strings. onCreateView builds the views and makes the start side active.
 * Tapping a time label switches the active side, which reloads both pickers from that side's
 * stored string, and every picker change writes the selection back to the active label and string.
 * TimeRangeUtil holds the picker lists and indexes that all of these steps share.
 */
package com.milavan.wireless.packagelist.conditionfilter.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.widget.view.CnNumberPicker;

import java.util.List;

@TryCatchMonitor(moduleName = "QueryPackage")
public class ConditionTimeSelectDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "ConditionTimeSelectDial";
    private TextView tvStartTime, tvEndTime;  //上层的起始时间
    private View rootView;
    private Context mContext;

    private CnNumberPicker yearPicker;
    private CnNumberPicker datePicker;

    private TextView tvClose, tvConfirm;  //关闭图标 和 确认按钮

    //内部
    private int mCurrentSelectedType = -1;
    /**
     * These are the values of mCurrentSelectedType, which starts at -1 and so matches neither; the
     * first updateSelectType call therefore always runs.
     */
    private static final int SELECTED_TYPE_START = 0;
    private static final int SELECTED_TYPE_END = 1;
    /**
     * Dates are stored in "yearMonth-date" form, which initPickData splits on the dash. Null means
     * that side has no date yet.
     */
    private String mCurrentStartDate = null;
    private String mCurrentEndDate = null;
    /**
     * Holds the year-month and date lists and the selected indexes that both pickers, their
     * formatters and updateStartTime read.
     */
    private TimeRangeUtil selectTimeDataHelper;


    private static final String BUNDLE_KEY_START_TIME = "BUNDLE_KEY_START_TIME";
    private static final String BUNDLE_KEY_END_TIME = "BUNDLE_KEY_END_TIME";

    private DateConfirmListener dateConfirmListener;
    /**
     * Set in onCreate and read in onStart to close a dialog that the system recreated without a
     * listener.
     */
    private boolean mRestoredFromState = false;

    public void setDateConfirmListener(DateConfirmListener dateConfirmListener) {
        this.dateConfirmListener = dateConfirmListener;
    }

    /**
     * Timestamps of zero or less are left out of the arguments, so onCreate reads them back as 0
     * and leaves that side unset.
     */
    public static void showDialog(FragmentManager manager, long startTime, long endTime, DateConfirmListener listener) {
        ConditionTimeSelectDialog dialog = new ConditionTimeSelectDialog();
        dialog.setDateConfirmListener(listener);

        Bundle bundle = new Bundle();
        if (startTime > 0) {
            bundle.putLong(BUNDLE_KEY_START_TIME, startTime);
        }
        if (endTime > 0) {
            bundle.putLong(BUNDLE_KEY_END_TIME, endTime);
        }

        dialog.setArguments(bundle);
        dialog.show(manager, TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the fragment was recreated rather than created through
        // showDialog.
        mRestoredFromState = savedInstanceState != null;
        selectTimeDataHelper = new TimeRangeUtil();

        Bundle bundle = getArguments();
        if (bundle != null) {
            long startTimeMs = bundle.getLong(BUNDLE_KEY_START_TIME, 0);
            long endTimeMs = bundle.getLong(BUNDLE_KEY_END_TIME, 0);

            if (startTimeMs > 0) {
                mCurrentStartDate = TimeRangeUtil.formatTimestamp(startTimeMs, "-");
            }

            if (endTimeMs > 0) {
                mCurrentEndDate = TimeRangeUtil.formatTimestamp(endTimeMs, "-");
                // When both timestamps format to the same string, the end is dropped, so only the
                // start side is prefilled.
                if (mCurrentEndDate.equals(mCurrentStartDate)) {
                    mCurrentEndDate = null;
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.condition_sign_time_dialog_layout, container, false);

        initView();
        //初始化起始时间
        updateSelectType(SELECTED_TYPE_START);
        //初始化结束时间
        if (mCurrentEndDate != null) {
            // The end label shows the stored string without its dash, the same form
            // updateStartTime writes. The end pickers are loaded only when the end side is
            // selected.
            tvEndTime.setText(mCurrentEndDate.replace("-", ""));
        }


        return rootView;
    }

    private void updateSelectType(int selectedType) {
        // Returning here keeps the pickers from being reset when the active label is tapped again.
        if (mCurrentSelectedType == selectedType) {
            return;
        }
        this.mCurrentSelectedType = selectedType;

        if (mCurrentSelectedType == SELECTED_TYPE_START) {
            tvStartTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvStartTime.setTextColor(Color.parseColor("#006EFF"));
            tvEndTime.setTextColor(Color.parseColor("#888888"));
        } else {
            tvStartTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvStartTime.setTextColor(Color.parseColor("#888888"));
            tvEndTime.setTextColor(Color.parseColor("#006EFF"));
        }
        //初始化日期
        initPickData();
        // Once the pickers are positioned, the active label and string are rewritten from them, so
        // a side with no stored date takes whatever the pickers land on.
        updateStartTime();
    }

    private void initView() {
        tvStartTime = rootView.findViewById(R.id.condition_sign_time_start_tv);
        tvEndTime = rootView.findViewById(R.id.condition_sign_time_end_tv);
        tvClose = rootView.findViewById(R.id.condition_dialog_tv_reset);
        tvConfirm = rootView.findViewById(R.id.condition_dialog_tv_submit);

        tvClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        yearPicker = rootView.findViewById(R.id.condition_sign_time_wp_year);
        datePicker = rootView.findViewById(R.id.condition_sign_time_wp_date);

        //年月选择控件
        yearPicker.setOnValueChangedListener(new CnNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CnNumberPicker picker, int oldVal, int newVal) {
                // A new year-month resets the date index to 0 before the date picker's range is
                // reloaded with no requested date, then the active label is refreshed.
                selectTimeDataHelper.setYearMonthIndex(newVal);
                selectTimeDataHelper.setDateIndex(0);
                updateDatePick(null);
                updateStartTime();
            }
        });
        yearPicker.setFormatter(new CnNumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return selectTimeDataHelper.formatYearMonthItem(value);
            }
        });

        //日期选择控件
        datePicker.setOnValueChangedListener(new CnNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CnNumberPicker picker, int oldVal, int newVal) {
                selectTimeDataHelper.setDateIndex(newVal);
                updateStartTime();
            }
        });
        datePicker.setFormatter(new CnNumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return selectTimeDataHelper.formatDateItem(value);
            }
        });
    }

    private void updateYearMonthPick(String yearMonth) {

        yearPicker.setMinValue(0);
        // Picker values are list indexes, and the formatter turns each index into its label.
        yearPicker.setMaxValue(selectTimeDataHelper.getYearMonthList().size() - 1);

        int index = selectTimeDataHelper.indexOfYearMonth(yearMonth, selectTimeDataHelper.getSelectedYearMonth());
        yearPicker.setValue(index);
        // The helper index is kept equal to the picker value so that getCurrentYearMonthStr reads
        // the same entry the wheel shows.
        selectTimeDataHelper.setYearMonthIndex(index);
    }


    private void updateDatePick(String date) {

        List<String> days = selectTimeDataHelper.getDateList();
        // A null date list leaves the date picker's range and value as they were.
        if (days != null) {
            datePicker.setMinValue(0);
            datePicker.setMaxValue(days.size() - 1);

            int index = selectTimeDataHelper.indexOfDate(date, selectTimeDataHelper.getSelectedDate());
            selectTimeDataHelper.setDateIndex(index);
            datePicker.setValue(index);
        }

    }

    private void initPickData() {

        String yearMonth = null;
        String date = null;

        // The stored string of the active side decides where both pickers start.
        String currentDateStr = mCurrentSelectedType == SELECTED_TYPE_START ? mCurrentStartDate : mCurrentEndDate;
        if (currentDateStr != null) {
            String[] dateArr = currentDateStr.split("-");
            // Only a string with exactly two dash-separated parts is used; otherwise both values
            // stay null and the helper's lookup gets no requested value.
            if (dateArr.length == 2) {
                yearMonth = dateArr[0];
                date = dateArr[1];
            }
        }

        // Year-month is set first, so the helper's year-month index is already updated when
        // updateDatePick reads the date list.
        updateYearMonthPick(yearMonth);
        updateDatePick(date);

    }

    /**
     * Despite its name, this writes whichever side is active. For example, yearMonth "X" and date
     * "Y" set the label to "XY" and the stored string to "X-Y".
     */
    private void updateStartTime() {
        String yearMonth = selectTimeDataHelper.getCurrentYearMonthStr();
        String date = selectTimeDataHelper.getCurrentDateStr();
        if (mCurrentSelectedType == SELECTED_TYPE_START) {
            tvStartTime.setText(String.format("%s%s", yearMonth, date));
            mCurrentStartDate = yearMonth + "-" + date;
        } else if (mCurrentSelectedType == SELECTED_TYPE_END) {
            tvEndTime.setText(String.format("%s%s", yearMonth, date));
            mCurrentEndDate = yearMonth + "-" + date;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A dialog restored by the system has no listener unless the host sets one again, so it
        // is closed instead of silently dropping the chosen dates.
        if (mRestoredFromState && dateConfirmListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Sheet setup waits for the show event, when the dialog's window holds the
            // bottom-sheet container.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    /**
     * 重新设置底部高度
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View sheetView = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // A transparent container lets the inflated layout's own background show.
                sheetView.setBackgroundResource(android.R.color.transparent);

                final BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
                // The sheet opens fully expanded and cannot be hidden by dragging. Skipping the
                // collapsed state means a drag does not stop halfway.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setHideable(false);
                behavior.setSkipCollapsed(true);

            }

        } catch (Throwable e) {
            // Any failure here is logged and the dialog stays with its default sheet behaviour.
            MilavanLog.e(TAG, "setPeekHeight error", e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            // Close dismisses without calling the listener. dismissAllowingStateLoss avoids an
            // exception if the host has already saved its state.
            dismissAllowingStateLoss();
        } else if (v == tvConfirm) {
            // The listener is called before the dialog is dismissed.
            confirmSelectedDate();
            dismissAllowingStateLoss();
        } else if (v == tvStartTime) {
            updateSelectType(SELECTED_TYPE_START);
        } else if (v == tvEndTime) {
            updateSelectType(SELECTED_TYPE_END);
        }
    }

    private void confirmSelectedDate() {
        if (dateConfirmListener != null) {
            // The dates are read from the labels, which hold the dash-free form, not from the
            // stored strings. orderDateRange returns the pair as start then end.
            Pair<String, String> result = TimeRangeUtil.orderDateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString());

            if (null != result) {
                dateConfirmListener.onConfirm(result.first, result.second);
            } else {
                // When orderDateRange gives null, the listener still gets a call, with two empty
                // strings.
                dateConfirmListener.onConfirm("", "");
            }
        }
    }




    /**
     * Receives the confirmed start and end dates in the form returned by
     * TimeRangeUtil.orderDateRange.
     */
    public interface DateConfirmListener {
        void onConfirm(String startDate, String endDate);
    }
}
