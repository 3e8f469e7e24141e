/*
 * A picker panel with up to three scrolling columns, a title, and cancel and confirm buttons.
 * setData stores the model, copies its default indexes into the per-column selection fields and
 * reinflates the layout, so the pickers and buttons exist only after that call. When a column
 * stops scrolling on a new row, the panel posts an in-progress event with the current index of
 * every column. Confirm and cancel first hide the panel, then post a final event marked done or
 * cancelled. Each event is tagged with the model's pickerKey and goes to the listener if one is
 * set.
 */
package com.milavan.wireless.hybrid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.hybrid.R;

import java.util.ArrayList;

import com.milavan.wireless.utils.DensityUtil;
import unnamed.PickerAnimationHelper;
import unnamed.PickerEvent;
import unnamed.PickerListener;
import unnamed.PickerModel;

public class PickerView extends LinearLayout {

    /**
     * Receives every picker event; when it is null, events are built and then dropped.
     */
    private PickerListener listener;

    private TextView btCancle;

    private TextView btConfirm;

    private TextView btTitle;

    private ScrollerNumberPicker picker1;

    private ScrollerNumberPicker picker2;

    private ScrollerNumberPicker picker3;

    private PickerAnimationHelper animationHelper;



    private ArrayList<ArrayList<String>> mDataList;
    private ArrayList<Integer> mDefaultIndexes;

    /**
     * Last known index for each column; it seeds setDefault when the view is rebuilt and lets
     * endSelect skip a row that is already selected.
     */
    private int selected1 = 0;
    private int selected2 = 0;
    private int selected3 = 0;

    /**
     * 是否正在显示
     */
    private boolean isShow = true;

    private Context context;
    private PickerModel pickerData;

    @SuppressLint("NewApi")
    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);
        this.context = context;
        animationHelper = new PickerAnimationHelper(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public void setListener(PickerListener listener){
        this.listener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Height is fixed at five 50dp rows whatever the spec says; if dip2px turns 50dp into
        // 100px, the view is 500px tall, while the width keeps the measured value.
        int height = DensityUtil.dip2px(getContext(), 50.0F) * 5;
        setMeasuredDimension(w, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置数据并重建view
     */
    public void setData(PickerModel pickerData){
        this.pickerData = pickerData;
        mDataList = pickerData.dataList;
        mDefaultIndexes = pickerData.defaultIndexes;
        // Only the indexes present are copied and missing ones keep their previous values, so a
        // second call with [1] after [2, 3] leaves the second column at 3.
        if (mDefaultIndexes != null) {
            if (mDefaultIndexes.size() > 0) {
                selected1 = pickerData.defaultIndexes.get(0);
            }
            if (mDefaultIndexes.size() > 1) {
                selected2 = pickerData.defaultIndexes.get(1);
            }
            if (mDefaultIndexes.size() > 2) {
                selected3 = pickerData.defaultIndexes.get(2);
            }
        }

        // Inflating into this view adds children, so the old layout is removed first to avoid
        // stacking copies on repeated calls.
        removeAllViews();
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.picker_view_layout, this);

        btCancle = (TextView) findViewById(R.id.picker_cancle);
        btConfirm = (TextView) findViewById(R.id.picker_confirm);
        btTitle = (TextView) findViewById(R.id.picker_title);
        // The title keeps the layout's text unless the model gives a non-empty one.
        if (pickerData != null && !TextUtils.isEmpty(pickerData.title)) {
            btTitle.setText(pickerData.title);
        }
        picker1 = (ScrollerNumberPicker) findViewById(R.id.picker1);
        picker2 = (ScrollerNumberPicker) findViewById(R.id.picker2);
        picker3 = (ScrollerNumberPicker) findViewById(R.id.picker3);

        picker1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Ignores empty rows and a stop on the index already selected, so only real
                // changes post an event.
                if (TextUtils.isEmpty(text) || selected1 == id) return;
                selected1 = id;
                postSelectEvent();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        picker2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text) || selected2 == id) return;
                selected2 = id;
                postSelectEvent();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        picker3.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text) || selected3 == id) return;
                selected3 = id;
                postSelectEvent();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the panel and then reports an empty selection list.
                hide();
                //取消
                postPickEvent(false);
            };
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(true);
            }
        });

        // A column is shown only when its list exists and is non-empty; with two lists, for
        // example, the third picker is GONE. If mDataList is null, the visibility set by the
        // layout is left as it is.
        if (mDataList != null) {
            int size = mDataList.size();

            if (size > 0) {
                ArrayList<String> data = mDataList.get(0);
                if (data != null && data.size() > 0) {
                    picker1.setData(data);
                    picker1.setDefault(selected1);
                    picker1.setVisibility(View.VISIBLE);
                } else {
                    picker1.setVisibility(View.GONE);
                }
            } else {
                picker1.setVisibility(View.GONE);
            }

            if (size > 1) {
                ArrayList<String> data = mDataList.get(1);
                if (data != null && data.size() > 0) {
                    picker2.setData(data);
                    picker2.setDefault(selected2);
                    picker2.setVisibility(View.VISIBLE);
                } else {
                    picker2.setVisibility(View.GONE);
                }
            } else {
                picker2.setVisibility(View.GONE);
            }

            if (size > 2) {
                ArrayList<String> data = mDataList.get(2);
                if (data != null && data.size() > 0) {
                    picker3.setData(data);
                    picker3.setDefault(selected3);
                    picker3.setVisibility(View.VISIBLE);
                } else {
                    picker3.setVisibility(View.GONE);
                }
            } else {
                picker3.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 点选完成后的发送事件
     */
    @SuppressWarnings("deprecation")
    private void postPickEvent(boolean isConfirm) {

        ArrayList<Integer> changeSelects = new ArrayList<Integer>();
        // Only a confirm collects indexes, one per existing list, read from the pickers
        // themselves; confirming with two lists yields two indexes, while cancel yields an empty
        // list.
        if (isConfirm && mDataList != null) {
            if (mDataList.size() > 0) {
                changeSelects.add(picker1.getSelected());
            }
            if (mDataList.size() > 1) {
                changeSelects.add(picker2.getSelected());
            }
            if (mDataList.size() > 2) {
                changeSelects.add(picker3.getSelected());
            }
        }

        PickerEvent event = new PickerEvent();
        // pickerData is dereferenced here, which holds because the buttons that call this method
        // exist only after setData has stored the model.
        event.pickerKey = pickerData.pickerKey;
        event.selectionChange = changeSelects;
        event.didDone = isConfirm;
        event.didCancel = !isConfirm;
        if (listener != null) {
            listener.onPickerEvent(event);
        }
    }

    /**
     * Reports the current index of each column that has a list, flagged neither done nor
     * cancelled, so the listener can tell an in-progress change from a final pick.
     */
    private void postSelectEvent(){
        ArrayList<Integer> changeSelects = new ArrayList<Integer>();
        if (mDataList != null && mDataList.size() > 0) {
            changeSelects.add(picker1.getSelected());
        }
        if (mDataList != null && mDataList.size() > 1) {
            changeSelects.add(picker2.getSelected());
        }
        if (mDataList != null && mDataList.size() > 2) {
            changeSelects.add(picker3.getSelected());
        }

        PickerEvent event = new PickerEvent();
        event.pickerKey = pickerData.pickerKey;
        event.selectionChange = changeSelects;
        event.didDone = false;
        event.didCancel = false;
        if (listener != null) {
            listener.onPickerEvent(event);
        }
    }

    /**
     * 隐藏pickview
     */
    @SuppressLint("NewApi")
    public void hide() {
        // Acts only while isShow is true, so repeated calls hide the panel once; before Honeycomb
        // there is no animation and the view simply turns invisible.
        if (animationHelper != null) {
            if (isShow) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.setVisibility(View.INVISIBLE);
                } else {
                    animationHelper.animateHide(this);
                }
                isShow = false;
            }
        }
    }

    /**
     * Needs setData to have run first, since the pickers are looked up only in initView.
     */
    public void setPickerEnable(boolean picker1Enable, boolean picker2Enable, boolean picker3Enable) {
        picker1.setEnable(picker1Enable);
        picker2.setEnable(picker2Enable);
        picker3.setEnable(picker3Enable);
    }
}
