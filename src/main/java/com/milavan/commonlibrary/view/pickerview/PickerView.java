/*
 * Picker panel with up to three scrolling columns plus cancel and confirm buttons, built from a
 * layout resource. setData stores a PickerModel and rebuilds the children, feeding the first three
 * lists of pickerData to the three ScrollerNumberPicker columns and hiding columns that are absent
 * or empty. Cancel and confirm both hide the view through MAnimationUtil, then report to
 * IPickerListener with a map holding didDone, didCancel and the selected index of each shown
 * column. The isShow flag keeps hide and show from running twice in a row.
 */
package com.milavan.commonlibrary.view.pickerview;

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

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.utils.DroidUtils;
import com.milavan.commonlibrary.weex.modules.IPickerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PickerView extends LinearLayout {
    /**
     * Columns one to three map to pickerData indexes 0 to 2; they are looked up again on every
     * initView, so references to old instances go stale.
     */
    private ScrollerNumberPicker picker1, picker2, picker3;
    private IPickerListener pickerListener;
    /**
     * Set only by setData; while null, every column keeps the visibility it was inflated with.
     */
    private ArrayList<ArrayList<String>> mDataList;
    private Set<String> mFilterProviceKey;
    private TextView btCancle, btConfirm;
    private TextView btTitle;

    private Context context;

    /**
     * Last index reported by each column's endSelect, -1 until a selection arrives; setData does
     * not reset these.
     */
    int selected1 = -1;
    int selected2 = -1;
    int selected3 = -1;
    private PickerModel mPickerModel;
    /**
     * Starts true, so show() does nothing until hide() has run.
     */
    private boolean isShow = true;
    private MAnimationUtil mAnimationUtil;

    /**
     * Instantiates a new picker view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    @SuppressLint("NewApi")
    public PickerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // LinearLayout skips onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);
        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
        // Inflates here once; onFinishInflate and setData clear the children and inflate again.
        initView();
    }

    /**
     * Instantiates a new picker view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public PickerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new picker view.
     *
     * @param context the context
     */
    public PickerView(final Context context) {
        this(context, null);
    }

    /**
     * Sets the listener.
     *
     * @param pickerListener the new listener
     */
    public void setListener(IPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * Gets the typed array.
     *
     * @param context the context
     * @param attrs the attrs
     * @param attrsResId the attrs res id
     * @return the typed array
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attrsResId) {
        return context.obtainStyledAttributes(attrs, attrsResId, 0, 0);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the normal measure pass, but height is fixed at five times the pixel
        // size DroidUtils returns for 50 dp, whatever the content needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = DroidUtils.convertDipToPixel(getContext(), 50) * 5;
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When built from XML, the constructor has already inflated the layout; clearing first
        // keeps the buttons and columns from being added twice.
        removeAllViews();
        initView();
    }

    /**
     * Sets the data list.
     *
     * @param pickerModel the new data list
     */
    public void setData(PickerModel pickerModel) {
        this.mPickerModel = pickerModel;
        mDataList = pickerModel.pickerData;
        // inflate appends to this view, so without removeAllViews a second call would stack
        // another set of buttons and columns.
        removeAllViews();
        initView();
    }

    private void initView() {

        // Passing this as root attaches the inflated layout, so the findViewById calls below find
        // the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.libs_picker_view, this);

        btCancle = (TextView) findViewById(R.id.picker_cancle);
        btConfirm = (TextView) findViewById(R.id.picker_confirm);
        btTitle = (TextView) findViewById(R.id.picker_title);

        // The title keeps the layout's own text when the model or its title is null or empty.
        if (mPickerModel != null && !TextUtils.isEmpty(mPickerModel.title)) {
            btTitle.setText(mPickerModel.title);
        }

        picker1 = (ScrollerNumberPicker) findViewById(R.id.picker1);
        picker2 = (ScrollerNumberPicker) findViewById(R.id.picker2);
        picker3 = (ScrollerNumberPicker) findViewById(R.id.picker3);

        picker1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                // Records the index once scrolling stops; empty text and a repeat of the same
                // index are ignored.
                if (text.equals("") || text == null)
                    return;
                if (selected1 == id)
                    return;
                selected1 = id;
            }

            @Override
            public void selecting(int id, String text) {


            }

        });

        picker2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                if (text.equals("") || text == null)
                    return;
                if (selected2 == id)
                    return;
                selected2 = id;

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        picker3.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                if (text.equals("") || text == null)
                    return;
                if (selected3 == id)
                    return;
                selected3 = id;

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Both buttons hide the view before reporting, so the listener is called while the
        // slide-out animation is already starting.
        btCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(false);

            }
        });

        btConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(true);

            }
        });

        // A column is shown only if pickerData has a list at its index and that list is non-null
        // and non-empty; e.g. [[a,b],[]] shows column one only. Lists beyond the third are
        // ignored.
        if (mDataList != null) {
            int componentSize = mDataList.size();
            if (componentSize > 0) {
                ArrayList<String> dataList1 = mDataList.get(0);
                if (dataList1 != null && dataList1.size() > 0) {
                    picker1.setData(dataList1);
                    picker1.setVisibility(VISIBLE);
                } else {
                    picker1.setVisibility(GONE);
                }
            } else {
                picker1.setVisibility(View.GONE);
            }

            if (componentSize > 1) {
                ArrayList<String> dataList2 = mDataList.get(1);
                if (dataList2 != null && dataList2.size() > 0) {
                    picker2.setData(dataList2);
                    picker2.setVisibility(VISIBLE);
                } else {
                    picker2.setVisibility(GONE);
                }
            } else {
                picker2.setVisibility(View.GONE);
            }

            if (componentSize > 2) {
                ArrayList<String> dataList3 = mDataList.get(2);
                if (dataList3 != null && dataList3.size() > 0) {
                    picker3.setData(dataList3);
                    picker3.setVisibility(VISIBLE);
                } else {
                    picker3.setVisibility(GONE);
                }
            } else {
                picker3.setVisibility(GONE);
            }
        }

    }

    /**
     * 点完成或取消时回调，完成时带上各组件选中的位置
     **/
    final void postPickEvent(boolean isDone) {
        Map<String, Object> data = new HashMap<String, Object>();

        //组件值变化 值类型为数字，对应组件选中值在其数组下的索引
        ArrayList<Integer> selectionChanges = new ArrayList<>();

        // Done collects one index per column, up to three, e.g. two lists in pickerData give
        // [index1, index2]. A null mDataList gives an empty list.
        if (isDone && mDataList != null) {
            if (mDataList.size() > 0) {
                selectionChanges.add(picker1.getSelected());
            }

            if (mDataList.size() > 1) {
                selectionChanges.add(picker2.getSelected());
            }

            if (mDataList.size() > 2) {
                selectionChanges.add(picker3.getSelected());
            }
        }

        // didCancel is always the opposite of didDone, and a cancel reports an empty
        // selectionChange.
        data.put("selectionChange", selectionChanges);
        //点完成
        data.put("didDone", isDone);
        //点击取消，点外部
        data.put("didCancel", !isDone);

        // Without a listener the result is dropped.
        if (pickerListener != null) {
            pickerListener.onClick(data);
        }
    }


    @Deprecated
    public String getSelectedString() {
        // Concatenates the selected texts of all three columns with no separator, whether or not a
        // column is shown.
        return picker1.getSelectedText() + picker2.getSelectedText() + picker3.getSelectedText();
    }

    /**
     * Below API 11 the view just becomes invisible; otherwise it slides down through animateHide.
     * Returning early when already hidden keeps isShow in step with MAnimationUtil's own flag.
     */
    public void hide() {
        if (mAnimationUtil == null || !isShow) {
            return;
        }
        if (Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.INVISIBLE);
        } else {
            mAnimationUtil.animateHide(this);
        }
        isShow = false;
    }

    /**
     * Mirror of hide: becomes visible below API 11, otherwise slides back through animateBack.
     */
    public void show() {
        if (mAnimationUtil == null || isShow) {
            return;
        }
        if (Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.VISIBLE);
        } else {
            mAnimationUtil.animateBack(this);
        }
        isShow = true;
    }


    public boolean isShow() {
        return isShow;
    }

    /**
     * 组件是否可用，最多三个组件
     **/
    public void setPickerEnable(boolean isUseful1, boolean isUseful2, boolean isUseful3) {
        picker1.setEnable(isUseful1);
        picker2.setEnable(isUseful2);
        picker3.setEnable(isUseful3);
    }

}
