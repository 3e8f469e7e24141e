/*
 * Shows up to three scrolling wheel columns with a title, a cancel button and a confirm button,
 * and reports each choice to an IPickerListener as a PickerViewResultModel. setData stores the
 * model's column lists and default indexes, then rebuilds the children through initView, which
 * inflates the layout, wires the listeners and shows only the columns that have data. A wheel that
 * settles on a new row triggers postSelectEvent, and each button hides the view before
 * postPickEvent sends the final or cancelled result. The fields selected1, selected2, selected3
 * and isShow carry state across these calls, and setData must run before any method that touches
 * the wheels or buttons.
 */
package com.milavan.wireless.components.hybrid.view;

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

import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.ggcompat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PickerView extends LinearLayout {
    private ScrollerNumberPicker picker1;
    private ScrollerNumberPicker picker2;
    private ScrollerNumberPicker picker3;
    private TextView btCancle;
    private TextView btConfirm;
    private TextView btTitle;

    private ArrayList<ArrayList<String>> mDataList;
    private Set<String> mFilterProviceKey;
    private IPickerListener pickerListener;
    private Context context;
    private MAnimationUtil mAnimationUtil;
    /**
     * Copied unchanged into every result model this view sends, so the listener can match a result
     * to its request; it is set from outside, and it starts empty.
     */
    public String __CN_HYBRID_RESPONSE_CONTEXT__ = "";

    private PickerModel mPickerModel;
    /**
     * Only the first three entries are read, one per wheel, and they only seed selected1 to
     * selected3.
     */
    private ArrayList<Integer> mDefaultIndexes = null;
    /**
     * Last settled row of each wheel, starting at 0; endSelect compares against these so that only
     * a real change is reported.
     */
    private int selected1 = 0;
    private int selected2 = 0;
    private int selected3 = 0;
    /**
     * Starts true; hide and show use it so that a repeated call does nothing.
     */
    private boolean isShow = true;

    @SuppressLint("NewApi")
    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinearLayout skips onDraw by default, and this makes the framework call it.
        setWillNotDraw(false);

        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public void setListener(IPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the normal measure, but the height is fixed at five times 50dp
        // whatever the parent offers; if 50dp converts to 100 px, the view is 500 px tall.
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

    public void setData(PickerModel pickerModel) {
        this.mPickerModel = pickerModel;
        mDataList = pickerModel.pickerData;

        // Fields are not reset here, so with defaultIndexes [2, 0] selected1 becomes 2, selected2
        // becomes 0 and selected3 keeps any value from an earlier call.
        mDefaultIndexes = pickerModel.defaultIndexes;
        if (mDefaultIndexes != null) {
            if (mDefaultIndexes.size() > 0) {
                selected1 = pickerModel.defaultIndexes.get(0);
            }

            if (mDefaultIndexes.size() > 1) {
                selected2 = pickerModel.defaultIndexes.get(1);
            }
            if (mDefaultIndexes.size() > 2) {
                selected3 = pickerModel.defaultIndexes.get(2);
            }
        }


        // initView inflates the layout into this view, so clearing first keeps a second setData
        // from stacking a second copy of the layout under the first.
        this.removeAllViews();
        this.initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.weex_picker_view, this);
        this.btCancle = (TextView) findViewById(R.id.picker_cancle);
        this.btConfirm = (TextView) findViewById(R.id.picker_confirm);
        this.btTitle = (TextView) findViewById(R.id.picker_title);
        // With no title in the model, the layout's own title text stays.
        if (mPickerModel != null && !TextUtils.isEmpty(mPickerModel.title)) {
            btTitle.setText(mPickerModel.title);
        }

        this.picker1 = (ScrollerNumberPicker) findViewById(R.id.picker1);
        this.picker2 = (ScrollerNumberPicker) findViewById(R.id.picker2);
        this.picker3 = (ScrollerNumberPicker) findViewById(R.id.picker3);

        picker1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Rows are reported only when they differ from the stored selection, so settling
                // again on the same row sends no event.
                if (!text.equals("") && text != null && selected1 != id) {
                    selected1 = id;
                    postSelectEvent();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        picker2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (!text.equals("") && text != null && selected2 != id) {
                    selected2 = id;
                    postSelectEvent();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        picker3.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (!text.equals("") && text != null && selected3 != id) {
                    selected3 = id;
                    postSelectEvent();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        btCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view starts hiding before the listener hears of the cancel;
                // postPickEvent(false) sends an empty index list.
                hide();
                postPickEvent(false);
            }
        });


        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(true);
            }
        });


        // With no data list, no visibility is changed and the layout's defaults stay.
        if (mDataList != null) {
            int size = mDataList.size();

            // A wheel is shown only when its column list exists and is non-empty, and only then
            // gets its data and default row; otherwise it is GONE.
            if (size > 0) {
                ArrayList<String> array = mDataList.get(0);
                if (array != null && array.size() > 0) {
                    picker1.setData(array);
                    picker1.setDefault(selected1);
                    picker1.setVisibility(VISIBLE);
                } else {
                    picker1.setVisibility(GONE);
                }
            } else {
                picker1.setVisibility(GONE);
            }


            if (size > 1) {
                ArrayList<String> array = mDataList.get(1);
                if (array != null && array.size() > 0) {
                    picker2.setData(array);
                    picker2.setDefault(selected2);
                    picker2.setVisibility(VISIBLE);
                } else {
                    picker2.setVisibility(GONE);
                }
            } else {
                picker2.setVisibility(GONE);
            }


            if (size > 2) {
                ArrayList<String> array = mDataList.get(2);
                if (array != null && array.size() > 0) {
                    picker3.setData(array);
                    picker3.setDefault(selected3);
                    picker3.setVisibility(VISIBLE);
                } else {
                    picker3.setVisibility(GONE);
                }
            } else {
                picker3.setVisibility(GONE);
            }

        }
    }

    private void postPickEvent(boolean isSelected) {
        Map<String, Object> selectMap = new HashMap<>();
        ArrayList<Integer> selectionChange = new ArrayList<>();


        // Only a confirm collects indexes; for two columns confirmed on rows 1 and 4,
        // selectionChange is [1, 4], and a cancel sends an empty list.
        if (isSelected && mDataList != null) {

            if (mDataList.size() > 0) {
                selectionChange.add(picker1.getSelected());
            }

            if (mDataList.size() > 1) {
                selectionChange.add(picker2.getSelected());
            }
            if (mDataList.size() > 2) {
                selectionChange.add(picker3.getSelected());
            }
        }

        final PickerViewResultModel resultModel = new PickerViewResultModel();
        resultModel.__CN_HYBRID_RESPONSE_CONTEXT__ = __CN_HYBRID_RESPONSE_CONTEXT__;
        // mPickerModel is dereferenced here, so setData must have run before any button is
        // pressed.
        resultModel.pickerKey = mPickerModel.pickerKey;
        resultModel.selectionChange = selectionChange;
        // didDone and didCancel are always opposites here, which marks the event as final.
        resultModel.didDone = isSelected;
        resultModel.didCancel = !isSelected;
        if (pickerListener != null) {
            pickerListener.onClick(resultModel);
        }
    }

    /**
     * Sends the live index of every present column after a wheel settles, with both didDone and
     * didCancel false, so the listener can tell a scroll update from a final result.
     */
    private void postSelectEvent() {
        Map<String, Object> selectMap = new HashMap<>();
        ArrayList<Integer> selectionChange = new ArrayList<>();

        if (mDataList != null && mDataList.size() > 0) {
            selectionChange.add(picker1.getSelected());
        }

        if (mDataList != null && mDataList.size() > 1) {
            selectionChange.add(picker2.getSelected());
        }
        if (mDataList != null && mDataList.size() > 2) {
            selectionChange.add(picker3.getSelected());
        }


        final PickerViewResultModel resultModel = new PickerViewResultModel();
        resultModel.__CN_HYBRID_RESPONSE_CONTEXT__ = __CN_HYBRID_RESPONSE_CONTEXT__;
        resultModel.pickerKey = mPickerModel.pickerKey;
        resultModel.selectionChange = selectionChange;
        resultModel.didDone = false;
        resultModel.didCancel = false;
        if (pickerListener != null) {
            pickerListener.onClick(resultModel);
        }
    }

    @Deprecated
    public String getSelectedString() {
        // Joins the three wheels' selected texts with no separator, including wheels that are
        // hidden.
        return picker1.getSelectedText() + picker2.getSelectedText() + picker3.getSelectedText();
    }


    public void hide() {
        if (mAnimationUtil != null && isShow == true) {
            // Below API 11 the view is just made invisible; from 11 onward MAnimationUtil animates
            // it out.
            if (Build.VERSION.SDK_INT < 11) {
                setVisibility(INVISIBLE);
            } else {
                mAnimationUtil.animateHide(this);
            }
            isShow = false;
        }
    }

    public void show() {
        if (mAnimationUtil != null && isShow == false) {
            if (Build.VERSION.SDK_INT < 11) {
                setVisibility(VISIBLE);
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
     * The wheels are created in initView, so setData must come first.
     */
    public void setPickerEnable(boolean enable1, boolean enable2, boolean enable3) {
        picker1.setEnable(enable1);
        picker2.setEnable(enable2);
        picker3.setEnable(enable3);
    }
}
