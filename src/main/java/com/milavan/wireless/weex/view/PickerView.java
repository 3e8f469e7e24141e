/*
 * A bottom picker panel with up to three scrolling columns, a title, and cancel and confirm
 * buttons. setData stores the model, copies up to three default indexes into selected1 to
 * selected3, and rebuilds the panel from its layout; each column is shown only when the model has
 * a non-empty list for it. Column listeners report each settled change through postSelectEvent,
 * and the buttons hide the panel and report through postPickEvent. Both send the model's pickerKey
 * and one index per column to the IPickerListener. hide and show slide the panel using
 * MAnimationUtil, guarded by isShow so that repeated calls do nothing.
 */
package com.milavan.wireless.weex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.weex.modules.IPickerListener;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker;

public class PickerView extends LinearLayout {

    private Context context;
    private ScrollerNumberPicker picker1;
    private ScrollerNumberPicker picker2;
    private ScrollerNumberPicker picker3;

    private TextView btCancle;
    private TextView btConfirm;
    private TextView btTitle;

    private ArrayList<ArrayList<String>> mDataList;

    private IPickerListener pickerListener;
    private Set<String> mFilterProviceKey;
    /**
     * Null when the model gives no defaults; selected1 to selected3 then keep their earlier
     * values.
     */
    private ArrayList<Integer> mDefaultIndexes = null;

    /**
     * The last index seen for each column, starting at 0 or at the model's default. Column
     * listeners compare against these so that stopping on the same item fires no event.
     */
    int selected1 = 0;
    int selected2 = 0;
    int selected3 = 0;

    private PickerModel mPickerModel;
    /**
     * Starts true because the panel is visible once added; hide and show flip it.
     */
    private boolean isShow = true;
    private MAnimationUtil mAnimationUtil;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
    }

    public void setListener(IPickerListener listener) {
        this.pickerListener = listener;
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attrsArray) {
        return context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but fixes the height at five times the pixel size DroidUtils
        // gives for 50 dp, whatever size the parent offers.
        setMeasuredDimension(getMeasuredWidth(), DroidUtils.convertDipToPixel(getContext(), 50.0F) * 5);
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
     * Must run before the panel is usable, because the pickers and buttons exist only after
     * initView inflates the layout. Calling it again replaces the model and rebuilds the panel.
     */
    public void setData(PickerModel model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mPickerModel = model;
        mDataList = model.pickerData;
        mDefaultIndexes = model.defaultIndexes;
        if (mDefaultIndexes != null) {
            if (mDefaultIndexes.size() > 0) {
                selected1 = model.defaultIndexes.get(0);
            }
            if (mDefaultIndexes.size() > 1) {
                selected2 = model.defaultIndexes.get(1);
            }
            if (mDefaultIndexes.size() > 2) {
                selected3 = model.defaultIndexes.get(2);
            }
        }
        // Clears the earlier inflation so that repeated calls do not stack a second set of pickers
        // and buttons.
        this.removeAllViews();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.weex_picker_view,this);
        btCancle = (TextView) findViewById(R.id.picker_cancle);
        btConfirm = (TextView) findViewById(R.id.picker_confirm);
        btTitle = (TextView) findViewById(R.id.picker_title);

        // When the model has no title, the title text from the layout is kept.
        if (mPickerModel != null && !TextUtils.isEmpty(mPickerModel.title)) {
            btTitle.setText(mPickerModel.title);
        }

        picker1 = (ScrollerNumberPicker) findViewById(R.id.picker1);
        picker2 = (ScrollerNumberPicker) findViewById(R.id.picker2);
        picker3 = (ScrollerNumberPicker) findViewById(R.id.picker3);

        picker1.setOnSelectListener(new PickerView$1(this));
        picker2.setOnSelectListener(new PickerView$2(this));
        picker3.setOnSelectListener(new PickerView$3(this));

        btCancle.setOnClickListener(new PickerView$4(this));
        btConfirm.setOnClickListener(new PickerView$5(this));

        // With a null data list no column's visibility is changed. Otherwise column N is hidden
        // when the list has fewer than N entries or entry N is null or empty; for example, two
        // non-empty lists show picker1 and picker2 and hide picker3.
        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                ArrayList<String> components = mDataList.get(0);
                if (components != null && components.size() > 0) {
                    picker1.setData(components);
                    picker1.setDefault(selected1);
                    picker1.setVisibility(View.VISIBLE);
                } else {
                    picker1.setVisibility(View.GONE);
                }
            } else {
                picker1.setVisibility(View.GONE);
            }

            if (size > 1) {
                ArrayList<String> components = mDataList.get(1);
                if (components != null && components.size() > 0) {
                    picker2.setData(components);
                    picker2.setDefault(selected2);
                    picker2.setVisibility(View.VISIBLE);
                } else {
                    picker2.setVisibility(View.GONE);
                }
            } else {
                picker2.setVisibility(View.GONE);
            }

            if (size > 2) {
                ArrayList<String> components = mDataList.get(2);
                if (components != null && components.size() > 0) {
                    picker3.setData(components);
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
     * Builds the final result. A true argument marks it done and adds the selected index of each
     * column the data list covers; false marks it cancelled with an empty index list.
     */
    final void postPickEvent(boolean yesOrNo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        HashMap<String, PickerViewResultModel> result = new HashMap<String, PickerViewResultModel>();

        ArrayList<Integer> selectedIndexs = new ArrayList<Integer>();
        // Indexes are read from the pickers rather than from selected1 to selected3, so they match
        // the columns even if no endSelect fired.
        if (yesOrNo && mDataList != null) {
            if (mDataList.size() > 0)
                selectedIndexs.add(picker1.getSelected());
            if (mDataList.size() > 1)
                selectedIndexs.add(picker2.getSelected());
            if (mDataList.size() > 2)
                selectedIndexs.add(picker3.getSelected());

        }

        PickerViewResultModel data = new PickerViewResultModel();
        // mPickerModel is set only by setData, so this needs setData to have run first.
        data.pickerKey = mPickerModel.pickerKey;
        data.selectionChange = selectedIndexs;
        data.didDone = yesOrNo;
        data.didCancel = !yesOrNo;

        if (pickerListener != null) {
            pickerListener.onClick(data);
        }
    }

    /**
     * Reports an in-progress selection in the same shape as a confirmed result, but with both
     * flags false, so the listener can tell it apart from done or cancel.
     */
    final void postSelectEvent() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        HashMap<String, PickerViewResultModel> result = new HashMap<String, PickerViewResultModel>();
        ArrayList<Integer> selectedIndexs = new ArrayList<Integer>();

        // One entry per column the data list covers. Example: with two lists, the result holds
        // picker1's and picker2's indexes.
        if (mDataList != null && mDataList.size() > 0) selectedIndexs.add(picker1.getSelected());
        if (mDataList != null && mDataList.size() > 1) selectedIndexs.add(picker2.getSelected());
        if (mDataList != null && mDataList.size() > 2) selectedIndexs.add(picker3.getSelected());

        PickerViewResultModel data = new PickerViewResultModel();
        data.pickerKey = mPickerModel.pickerKey;
        data.selectionChange = selectedIndexs;
        data.didDone = false;
        data.didCancel = false;

        if (pickerListener != null) {
            pickerListener.onClick(data);
        }
    }

    @Deprecated
    public String getSelectedString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Joins the three columns' selected texts with no separator, reading all three pickers
        // whatever the number of data columns.
        return picker1.getSelectedText() + picker2.getSelectedText() + picker3.getSelectedText();
    }

    /**
     * Below API 11 the panel is only made invisible; otherwise it slides down by its own height.
     * isShow flips at once, before any animation ends.
     */
    public void hide() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mAnimationUtil != null && isShow) {
            if (Build.VERSION.SDK_INT < 11) {
                this.setVisibility(View.INVISIBLE);
            } else {
                mAnimationUtil.animateHide(this);
            }
            isShow = false;
        }
    }

    /**
     * Acts only after hide: it makes the panel visible again, or slides it back to translation 0.
     */
    public void show() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mAnimationUtil != null && !isShow) {
            if (Build.VERSION.SDK_INT < 11) {
                this.setVisibility(View.VISIBLE);
            } else {
                mAnimationUtil.animateBack(this);
            }
            isShow = true;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 设置自定义控制器是否可滑动
     */
    public void setPickerEnable(boolean p1, boolean p2, boolean p3) {
        // The flags apply to columns one, two and three in order, and the pickers exist only after
        // setData has inflated the layout.
        picker1.setEnable(p1);
        picker2.setEnable(p2);
        picker3.setEnable(p3);
    }

}
