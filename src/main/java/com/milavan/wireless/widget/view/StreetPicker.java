/*
 * A single-wheel street picker with a title, cancel and confirm. Callers feed it entries with
 * setStreetData and receive the outcome through PickerListener. Both buttons first hide the view,
 * then report to the listener. show and hide use isShow so that repeated calls do nothing. The two
 * shorter constructors chain to the three-argument one, which reads the button color attribute
 * before building the views.
 */
package com.milavan.wireless.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.MAnimationUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.List;

import unnamed.R;

public class StreetPicker extends LinearLayout {

    private ScrollerNumberPicker mProvincePicker;
    /**
     * The last id handled by endSelect. Starting at -1 makes the first selection always count as a
     * change.
     */
    private int tempProvinceIndex = -1;
    private PickerListener mPickerListener;
    private MAnimationUtil mAnimationUtil;
    private int mNegativeButtonColor;
    /**
     * The picker starts as shown, so the first hide call takes effect and a show before any hide
     * does nothing.
     */
    private boolean isShow = true;
    private Context context;

    /**
     * The three-argument LinearLayout constructor is API 11, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public StreetPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before initView, which applies mNegativeButtonColor to both buttons.
        initAttributes(context, attrs);
        setWillNotDraw(false);
        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
        initView();
    }

    public StreetPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreetPicker(Context context) {
        this(context, null);
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getTypedArray(context, attrs, R.i.CityPicker);

        if (typedArray != null) {
            try {
                // Falls back to txt_gray9 when the attribute is absent. The finally block recycles
                // the TypedArray even if reading the color throws.
                mNegativeButtonColor = typedArray.getColor(R.i.CityPicker_negative_button_color, getResources().getColor(R.b.txt_gray9));
            } finally {
                typedArray.recycle();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width from super but fixes the height at five times 50dp, whatever the height
        // spec says. For example, if 50dp becomes 100px, the height is 500px.
        setMeasuredDimension(getMeasuredWidth(), DroidUtils.convertDipToPixel(getContext(), 50) * 5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructor has already built the views, so this guard stops a second inflation when
        // the view comes from XML.
        if (mProvincePicker == null) {
            initView();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.f.street_picker, this);
        TextView cancelTv = (TextView) findViewById(R.e.city_picker_cancle);
        TextView confirmTv = (TextView) findViewById(R.e.city_picker_confirm);
        TextView tvTitle = (TextView) findViewById(R.e.city_picker_title);
        tvTitle.setText(R.g.choose_street);
        cancelTv.setTextColor(mNegativeButtonColor);
        confirmTv.setTextColor(mNegativeButtonColor);
        mProvincePicker = (ScrollerNumberPicker) findViewById(R.e.province);
        //监听选择区域
        mProvincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // A null or empty text is ignored and leaves tempProvinceIndex unchanged.
                if (text == null || text.equals(""))
                    return;
                if (tempProvinceIndex != id) {
                    int length = mProvincePicker.getListSize();
                    // An index at or beyond the list size snaps the wheel to the last entry.
                    // tempProvinceIndex still records the raw id.
                    if (id >= length) {
                        mProvincePicker.setDefault(length - 1);
                    }
                    tempProvinceIndex = id;
                }
            }

            @Override
            public void selecting(int id, String text) {
            }

        });
        //取消
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hide();
                // The listener is called after the hide has started.
                notifyResult(false);
            }
        });
        //确定
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                notifyResult(true);
            }
        });
        //标题点击不做处理
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
    }

    //传入数据
    public void setStreetData(List<AreaItem> data) {
        mProvincePicker.setData(data);
    }

    private void notifyResult(boolean confirmed) {
        if (mPickerListener != null) {
            if (confirmed) {
                // The area string and the third onConfirm argument both come from getSelectedText.
                String area = getAreaString();
                String areaCode = getAreaCodeString();
                mPickerListener.onConfirm(area, areaCode, mProvincePicker.getSelectedText());
            } else {
                mPickerListener.cancel();
            }
        }
    }

    public String getAreaCodeString() {
        // An empty selected code is passed on as null.
        String mAreaCode = !StringUtil.isEmpty(mProvincePicker.getSelectedCode()) ? mProvincePicker.getSelectedCode() : null;
        return mAreaCode;
    }

    public String getAreaString() {
        String mArea = mProvincePicker.getSelectedText();
        return mArea;
    }

    public void hide() {
        if (mAnimationUtil == null) {
            return;
        }
        if (!isShow) {
            return;
        }
        // Below API 11 the view only switches visibility, without animation.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.INVISIBLE);
        } else {
            mAnimationUtil.animateHide(this);
        }
        // The flag changes at once, even while an animation may still be running.
        isShow = false;
    }

    public void show() {
        if (mAnimationUtil == null) {
            return;
        }
        if (isShow) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.VISIBLE);
        } else {
            mAnimationUtil.animateBack(this);
        }
        isShow = true;
    }

    public void setPickerListener(PickerListener listener) {
        mPickerListener = listener;
    }

    /**
     * onConfirm receives the selected text, its code (or null) and the selected text again. cancel
     * has no arguments.
     */
    public interface PickerListener {
        /**
         * 点击确定时callBack
         */
        void onConfirm(String City, String CityCode, String LeafName);

        void cancel();
    }

}
