/*
 * A picker panel for choosing a street. It inflates a layout holding cancel and confirm buttons, a
 * title and one scroller list, fills the list through setStreetData, and reports the outcome to a
 * registered listener. Confirm and cancel both hide the panel first, then call either
 * onStreetSelected or cancel. Visibility is tracked in isShow, which starts true, so hide and show
 * each act only on a real change, with animation from API 11 and a plain visibility switch below
 * that.
 */
package com.milavan.wireless.send.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.MAnimationUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.widget.view.ScrollerNumberPicker;

import java.util.List;

public class StreetPicker extends LinearLayout {

    /**
     * Text color for both buttons, read from the CityPicker styleable with a gray default.
     */
    private int negativeButtonColor;

    private StreetPickerListener listener;

    private ScrollerNumberPicker numberPicker;

    /**
     * Index of the last non-empty selection; -1 means none yet, so the first selection always gets
     * the range check.
     */
    private int lastSelectedIndex = -1;

    private MAnimationUtil animationUtil;

    private boolean isShow = true;

    private Context context;

    @SuppressLint("NewApi")
    public StreetPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before initView so the button color is already set when the buttons
        // are colored.
        initAttributes(context, attrs);
        this.setWillNotDraw(false);
        this.context = context;
        animationUtil = new MAnimationUtil(this.context);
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
        TypedArray a = getTypedArray(context, attrs, R.styleable.CityPicker);
        if (a == null) {
            return;
        }
        try {
            negativeButtonColor = a.getColor(R.styleable.CityPicker_negative_button_color,
                    getResources().getColor(R.color.txt_gray9));
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height ignores the parent's request and is five times the pixel size of 50dp; e.g. if
        // 50dp converts to 150px, the height is 750px. Width keeps its measured value.
        setMeasuredDimension(getMeasuredWidth(), DroidUtils.convertDipToPixel(getContext(), 50.0F) * 5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructor already inflated the layout, so this only inflates when numberPicker is
        // still unset, avoiding a second copy.
        if (numberPicker == null) {
            initView();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.send_street_picker, this);
        TextView cancleTextView = (TextView) findViewById(R.id.city_picker_cancle);
        TextView confirmTextView = (TextView) findViewById(R.id.city_picker_confirm);
        TextView titleTextView = (TextView) findViewById(R.id.city_picker_title);
        titleTextView.setText(R.string.choose_street);

        cancleTextView.setTextColor(negativeButtonColor);
        confirmTextView.setTextColor(negativeButtonColor);
        numberPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        numberPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // Null or empty text skips both the range check and the update of
                // lastSelectedIndex.
                if (text != null && !text.equals("")) {
                    if (lastSelectedIndex != id) {
                        int maxIndex = numberPicker.getListSize();
                        // An index at or past the list size is moved back to the last item,
                        // maxIndex - 1.
                        if (id >= maxIndex) {
                            numberPicker.setDefault((maxIndex - 1));
                        }
                    }

                    lastSelectedIndex = id;
                }
            }

        });
        cancleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                notifyListener(false);
            }
        });

        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                notifyListener(true);
            }
        });

        // The empty listener makes the title clickable, so taps on it are consumed here.
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setStreetData(List<AreaItem> source) {
        numberPicker.setData(source);
    }

    /**
     * Does nothing without a listener; the name argument repeats the selected text already passed
     * as the address.
     */
    private void notifyListener(boolean selected) {
        if (listener != null) {
            if (selected) {
                listener.onStreetSelected(getAreaString(), getAreaCodeString(), numberPicker.getSelectedText());
            } else {
                listener.cancel();
            }
        }
    }

    public String getAreaCodeString() {
        // A code that StringUtil.isEmpty reports as empty is returned as null.
        if (!StringUtil.isEmpty(numberPicker.getSelectedCode())) {
            return numberPicker.getSelectedCode();
        } else {
            return null;
        }


    }

    public String getAreaString() {
        return numberPicker.getSelectedText();
    }

    public void hide() {
        // A repeated hide, or any call without the animation helper, does nothing; isShow flips to
        // false only after hiding has started.
        if (animationUtil == null || !isShow) {
            return;
        }
        if (Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.INVISIBLE);
        } else {
            animationUtil.animateHide(this);
        }
        isShow = false;
    }

    public void show() {
        if (animationUtil == null || isShow) {
            return;
        }
        if (Build.VERSION.SDK_INT < 11) {
            this.setVisibility(View.VISIBLE);
        } else {
            animationUtil.animateBack(this);
        }
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setPickerListener(StreetPickerListener listener) {
        this.listener = listener;
    }

    public interface StreetPickerListener {
        public void onStreetSelected(String address, String code, String name);

        public void cancel();
    }


}
