/*
 * Shows a short code as a row of boxes: one per character, with optional prefix and suffix boxes,
 * all drawn by a horizontal LinearLayout over a full-size EditText whose own text, cursor and
 * background are transparent. Each keystroke goes from the EditText's TextWatcher through
 * pushInputText to setInputText, which stores the string, rebuilds the boxes with refreshCells and
 * calls OnFinishListener when the length reaches authSize. Callers configure the view through the
 * setData overloads, which all end in the nine-argument one that applies the length limit, padding
 * and width budget before redrawing. Most methods first check the static $ipChange and, when it is
 * set, hand their arguments to it instead of running their own code.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.DimensionUtils;

/**
 * 自定义输入框控件
 */
public class DxInputAuthView extends RelativeLayout {
    /**
     * Shared by every instance of the class; while it is non-null, the guarded methods forward
     * their calls to it and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DxInputAuthView";
    private final float density =  getResources().getDisplayMetrics().density;
    // 默认2
    private int authSize = 2;
    //可设置inputType
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    //单元格前缀
    private String prefix = "";
    //单元格后缀
    private String suffix = "";
    //文本颜色
    private int textColor = Color.parseColor("#00334C");
    private int errorTextColor = Color.parseColor("#FF4040");
    //错误文本颜色
    private int errorColor = Color.parseColor("#FF4040");
    //文本字体大小 单位sp
    private double textSize = 24.0;
    //单元格默认背景颜色
    private int normalFillColor = Color.parseColor("#F2F4F7");
    private int gapWidth = 0; //单元格间距
    /**
     * Cell width in pixels as given to setData, and also cell height when fixedSize is true; it
     * stays 0 until setData runs.
     */
    private int boxWidth = 0;
    /**
     * Used as the view's left and right padding, and subtracted twice from the screen width when
     * availableWidth is worked out.
     */
    private int horizontalPadding = 72;
    /**
     * Inner left and right padding of the prefix and suffix boxes only; cells get 0. It counts
     * twice per box in availableWidth.
     */
    private int cellPadding = 72;
    //圆角大小
    private double radius = 8.0;
    //错误状态的填充颜色
    private int activeFillColor = Color.parseColor("#FEF5F4");
    //单元格描边的宽度
    private double activeStrokeWidth = 2.0;
    private int strokeDashWidth = 3;
    //描边的颜色
    private int strokeColor = Color.parseColor("#F2F4F7");
    //错误状态的描边颜色
    private int activeStrokeColor = Color.parseColor("#FEF5F4");
    //前后缀是否显示描边
    private boolean showBorder = true;
    /**
     * Receives all keyboard input. The boxes only mirror its content, so it stays invisible and
     * fills the whole view.
     */
    private EditText editText;
    /**
     * May be null; each call site checks before invoking it.
     */
    private OnFinishListener finishListener;
    /**
     * Holds, in order, the prefix box, authSize cells and the suffix box. refreshCells clears and
     * rebuilds it on every refresh.
     */
    private LinearLayout container;
    /**
     * Character i is shown in cell i. It starts empty, and the 24-argument setData may replace it
     * with the caller's value.
     */
    private String inputText = "";
    /**
     * Screen width left over for prefix and suffix text, used by createCellView to shrink
     * textSize. It is only computed while it is still 0, so later setData calls keep the first
     * result.
     */
    private int availableWidth = 0;
    /**
     * Set by each nine-argument setData and cleared by the first createCellView that runs the
     * shrink loop, so text is shrunk at most once per setData.
     */
    private boolean needsMeasure;
    /**
     * Set by the 24-argument setData; after that, an empty inputText makes the nine-argument
     * setData clear the EditText.
     */
    private boolean initialized = false;
    //前缀文字的颜色
    private int prefixColor = textColor;
    //前缀的背景颜色
    private int prefixFillColor = 0;
    //前缀的描边颜色
    private int prefixStrokeColor = normalFillColor;
    //前缀的描边宽度
    private double inactiveStrokeWidth = activeStrokeWidth;
    //是否适配定宽
    private boolean fixedSize = false;

    /**
     * Static accessor used by the anonymous Runnable and TextWatcher to reach the EditText through
     * the dispatch check.
     */
    public static EditText getEditText(DxInputAuthView dxInputAuthView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EditText) ipChange.ipc$dispatch("1183a6ea", new Object[]{dxInputAuthView});
        }
        return dxInputAuthView.editText;
    }

    /**
     * Static entry that lets the TextWatcher reach the private setInputText.
     */
    public static void pushInputText(DxInputAuthView dxInputAuthView,String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4f70c5",new Object[]{dxInputAuthView,s});
            return;
        }
        dxInputAuthView.setInputText(s);
    }

    public static OnFinishListener getFinishListener(DxInputAuthView dxInputAuthView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (OnFinishListener) ipChange.ipc$dispatch("4945f49f", new Object[]{dxInputAuthView});
        }
        return dxInputAuthView.finishListener;
    }

    /**
     * clearText sets this so the next setInputText skips onTextChange(String); setInputText resets
     * it every time it runs.
     */
    private boolean isClear = false;//此值表示是否清理了输入

    /**
     * Every constructor runs init, so editText and container exist before any setData or
     * refreshCells call dereferences them.
     */
    public DxInputAuthView(Context context) {
        super(context);
        init(context);
    }

    public DxInputAuthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DxInputAuthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DxInputAuthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Stores isNeed in fixedSize before delegating, so createLayoutParams already sees it when
     * refreshCells builds the boxes.
     */
    public void setData(int authSize, int inputType, String prefix, String suffix, int gapWidth, int boxWidth, int horizontalPadding, int cellPadding, boolean flush, boolean isNeed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd74fee7", new Object[]{this, new Integer(authSize), new Integer(inputType), prefix, suffix, new Integer(gapWidth), new Integer(boxWidth), new Integer(horizontalPadding), new Integer(cellPadding), new Boolean(flush), new Boolean(isNeed)});
            return;
        }
        fixedSize = isNeed;
        setData(authSize, inputType, prefix, suffix, gapWidth, boxWidth, horizontalPadding, cellPadding, flush);
    }

    /**
     * A zero color, zero inactiveStrokeWidth or non-positive textSize leaves the current value in
     * place. radius, activeStrokeWidth and showBorder are always taken as given. Any exception,
     * including one from the final refresh, is logged and swallowed, so the caller never sees it.
     */
    public void setData(int authSize, int inputType, String prefix, String suffix, int gapWidth, int
            boxWidth, int horizontalPadding, int cellPadding, boolean flush, int textColor, int errorColor, double
            textSize, int normalColor, double radius, int activeFillColor, double activeStrokeWidth, int
            strokeColor, int activeColor, boolean showBorder, String inputText, int prefixBackgroundColor,
                        int prefixFillColor, int prefixTextColor, double inactiveStrokeWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f20e4f2", new Object[]{this, new Integer(authSize), new Integer(inputType), prefix, suffix, new Integer(gapWidth), new Integer(boxWidth), new Integer(horizontalPadding), new Integer(cellPadding), new Boolean(flush), new Integer(textColor), new Integer(errorColor), new Double(textSize), new Integer(normalColor), new Double(radius), new Integer(activeFillColor), new Double(activeStrokeWidth), new Integer(strokeColor), new Integer(activeColor), new Boolean(showBorder), inputText, new Integer(prefixBackgroundColor), new Integer(prefixFillColor), new Integer(prefixTextColor), new Double(inactiveStrokeWidth)});
            return;
        }
        // Set before the delegation so that an empty inputText can clear the EditText inside the
        // nine-argument setData.
        initialized = true;
        try {
            if (!TextUtils.equals(this.inputText, inputText)) {
                this.inputText = inputText;
            }
            this.radius = radius;

            if (textColor != 0) {
                this.textColor = textColor;
            }
            if (errorColor != 0) {
                this.errorColor = errorColor;
            }
            if (textSize > 0) {
                this.textSize = textSize;
            }
            if (normalColor != 0) {
                this.normalFillColor = normalColor;
            }
            if (activeFillColor != 0) {
                this.activeFillColor = activeFillColor;
            }

            this.activeStrokeWidth = activeStrokeWidth;
            if (strokeColor != 0) {
                this.strokeColor = strokeColor;
            }
            this.showBorder = showBorder;
            if (activeColor != 0) {
                this.activeStrokeColor = activeColor;
            }
            if (prefixFillColor != 0) {
                this.prefixFillColor = prefixFillColor;
            }
            if (prefixBackgroundColor != 0) {
                this.prefixColor = prefixBackgroundColor;
            }
            if (prefixTextColor != 0) {
                this.prefixStrokeColor = prefixTextColor;
            }

            if (inactiveStrokeWidth != 0) {
                this.inactiveStrokeWidth = inactiveStrokeWidth;
            }

            // Runs last, so the boxes it rebuilds already use the colors and sizes stored above.
            setData(authSize, inputType, prefix, suffix, gapWidth, boxWidth, horizontalPadding, cellPadding, flush);
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "set data error:" + e.getMessage());
        }

    }

    /**
     * Stores sizes, limits the EditText length, optionally clears its text, computes
     * availableWidth once and rebuilds the boxes without error styling. editText must already
     * exist, because the clear check reads its text without a null check.
     */
    public void setData(int authSize, int inputType, String prefix, String suffix, int gapWidth, int boxWidth, int horizontalPadding, int cellPadding, boolean flush) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f598658d", new Object[]{this, new Integer(authSize), new Integer(inputType), prefix, suffix, new Integer(gapWidth), new Integer(boxWidth), new Integer(horizontalPadding), new Integer(cellPadding), new Boolean(flush)});
            return;
        }

        this.authSize = authSize;
        //LengthFilter is used to limit the input length
        if (editText != null) {
            // Caps the EditText at authSize characters, so setInputText normally receives at most
            // authSize characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(authSize)});
            if (editText.getInputType() != inputType) {//inputType不一致时设置inputType
                editText.setInputType(inputType);
            }
        }
        needsMeasure = true;
        this.inputType = inputType;
        this.prefix = prefix;
        this.suffix = suffix;
        this.gapWidth = gapWidth;
        this.boxWidth = boxWidth;
        this.horizontalPadding = horizontalPadding;
        //设置整体前后padding
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        this.cellPadding = cellPadding;
        // Reads the inputText field, since this overload has no such parameter. Clearing happens
        // on flush, or after the 24-argument setData gave an empty text, and only when the
        // EditText holds something. setText fires the TextWatcher, which refreshes the cells and
        // notifies the listener.
        boolean shouldClearText = (flush || (initialized && TextUtils.isEmpty(inputText))) && !TextUtils.isEmpty
                (editText
                        .getText
                                ());
        if (shouldClearText) {
            editText.setText("");
        }

        if (availableWidth == 0) {
            DisplayMetrics displayMetrics = DensityUtil.getScreenMetrics();
            int totalPrefixAndSuffix = 0;
            int totalExtra = 0;
            // Each non-empty prefix or suffix adds one more gap and two cellPaddings to the space
            // taken away.
            if (!TextUtils.isEmpty(prefix)) {
                totalPrefixAndSuffix++;
                totalExtra++;
            }

            if (!TextUtils.isEmpty(suffix)) {
                totalPrefixAndSuffix++;
                totalExtra++;
            }
            // Example: screen 1080, horizontalPadding 72, authSize 4, boxWidth 150, gap 20, prefix
            // only, cellPadding 30 gives 1080 - 144 - 600 - (1+4-1)*20 - 1*2*30 = 196 pixels for
            // the prefix text.
            availableWidth = displayMetrics.widthPixels - 2 * this
                    .horizontalPadding - authSize * this.boxWidth - (totalPrefixAndSuffix + authSize - 1) *
                    this
                            .gapWidth - totalExtra * 2 * this.cellPadding;
        }
        // Always redraws in the normal state, so a previous setError look is dropped.
        refreshCells(false);
    }

    /**
     * With fixedSize, every box, including prefix and suffix, is a boxWidth square. Otherwise
     * cells are boxWidth wide and prefix and suffix wrap their text, all at full height (-1 is
     * MATCH_PARENT). The LinearLayout params type lets refreshCells cast them to
     * MarginLayoutParams.
     */
    private ViewGroup.LayoutParams createLayoutParams(boolean isCellValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ViewGroup.LayoutParams) ipChange.ipc$dispatch("3057a158",new Object[]{this, new Boolean(isCellValue)});
        }
        if (fixedSize) {
            return new LinearLayout.LayoutParams(boxWidth, boxWidth);
        } else {
            return new LinearLayout.LayoutParams(isCellValue ? boxWidth : LayoutParams.WRAP_CONTENT, -1);
        }
    }

    /**
     * Cells fill with normalFillColor, or activeFillColor on error, and get a solid stroke. Prefix
     * and suffix fill with prefixFillColor, so the initial white is always replaced. They get a
     * dashed stroke with a 3dp dash and 3dp gap only when showBorder is true. refreshCells only
     * ever passes needError as true for cells.
     */
    private GradientDrawable createBoxBackground(boolean isCellValue, boolean needError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GradientDrawable) ipChange.ipc$dispatch("977c36f6",new Object[]{this, new Boolean(isCellValue), new Boolean(needError)});
        }
        int fillColor = isCellValue ? normalFillColor : Color.WHITE;
        if (isCellValue) {
            if (needError) {
                fillColor = activeFillColor;
            }
        } else {
            fillColor = prefixFillColor;
        }
        // Only cells use this local; the prefix and suffix border always uses prefixStrokeColor.
        int strokeColor = needError ? activeStrokeColor : this.strokeColor;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(fillColor);
        if (isCellValue) {
            // A dash width of 0 draws a solid line. The width is converted from dp to pixels.
            gradientDrawable.setStroke(DimensionUtils.dp2px(getContext(), (float) activeStrokeWidth), strokeColor,
                    0, 0);
        } else if (showBorder) {
            gradientDrawable.setStroke(DimensionUtils.dp2px(getContext(), (float) inactiveStrokeWidth), prefixStrokeColor,
                    DimensionUtils.dp2px(getContext(), 3), DimensionUtils.dp2px(getContext(), 3));
        }
        gradientDrawable.setCornerRadius(DimensionUtils.dp2px(getContext(), (float) radius));
        return gradientDrawable;
    }


    /**
     * Builds one single-line, bold, centered TextView. Padding applies only to prefix and suffix
     * boxes.
     */
    private TextView createCellView(boolean isCellValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("fce77a5e",new Object[]{this, new Boolean(isCellValue)});
        }
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // The float overload takes sp units, matching the textSize field.
        textView.setTextSize((float) textSize);
        textView.setPadding(isCellValue ? 0 : cellPadding, 0, isCellValue ? 0 :
                        cellPadding, 0);

        // Shrinks textSize 1sp at a time until prefix+suffix, measured with this view's paint, is
        // narrower than availableWidth or the size reaches 1. Example: 24sp text measuring 230px
        // against 196px drops step by step until it fits. The field itself changes, so every later
        // box in this and future refreshes uses the smaller size.
        if (needsMeasure && (!TextUtils.isEmpty(prefix) || !TextUtils.isEmpty(suffix))) {
            needsMeasure = false;
            TextPaint textPaint = textView.getPaint();
            while (textSize > 1 && textPaint.measureText(prefix + suffix) >= availableWidth) {
                textSize -= 1;
                textView.setTextSize((float) textSize);
            }
        }
        return textView;
    }

    /**
     * Redraws with error colors. The next text change calls refreshCells(false), which removes
     * them again.
     */
    public void setError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f53444d",new Object[]{this});
            return;
        }
        refreshCells(true);
    }

    /**
     * Rebuilds every child from scratch rather than updating it. Example: inputText "12" with
     * authSize 4 fills cells with "1", "2", "", "". Characters beyond authSize are not shown.
     */
    private void refreshCells(boolean needError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f0a4889",new Object[]{this, new Boolean(needError)});
            return;
        }
        container.removeAllViews();
        if (!TextUtils.isEmpty(prefix)) {
            TextView prefixView = createCellView(false);
            prefixView.setText(prefix);
            prefixView.setTextColor(prefixColor);
            prefixView.setBackground(createBoxBackground(false, false));
            ViewGroup.LayoutParams params = createLayoutParams(false);
            container.addView(prefixView, params);
        }

        for (int i = 0; i < authSize; i++) {
            TextView cellView = createCellView(true);
            cellView.setTextColor(needError ? errorColor : textColor);
            String cellText = inputText.length() > i ? String.valueOf(inputText.charAt(i)) : "";
            cellView.setText(cellText);
            cellView.setBackground(createBoxBackground(true, needError));
            ViewGroup.LayoutParams params = createLayoutParams(true);
            container.addView(cellView, params);
        }

        if (!TextUtils.isEmpty(suffix)) {
            TextView suffixView = createCellView(false);
            suffixView.setTextColor(textColor);
            suffixView.setText(suffix);
            suffixView.setBackground(createBoxBackground(false, false));

            ViewGroup.LayoutParams params = createLayoutParams(false);
            container.addView(suffixView, params);
        }

        // Every child except the first gets a left margin of gapWidth, so N boxes have N-1 gaps,
        // matching the gap count in the availableWidth formula.
        int count = container.getChildCount();
        if (count > 1) {
            for (int i = 1; i < count; i++) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getChildAt(i).getLayoutParams();
                lp.setMargins(gapWidth, 0, 0, 0);
            }
        }
    }

    /**
     * Empties the stored text and the EditText. isClear must be set before setText, because
     * setText fires the TextWatcher, which reaches setInputText and reads the flag.
     */
    public void clearText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("981ae8a1",new Object[]{this});
            return;
        }
        inputText = "";
        isClear = true;//此参数为用来标志，本次inputText的改变，并不是因为用户自己输入引起的
        editText.setText("");
    }

    /**
     * Passing null stops all callbacks.
     */
    public void setOnFinishListener(OnFinishListener finishListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41177764",new Object[]{this, finishListener});
            return;
        }
        this.finishListener = finishListener;
    }

    /**
     * Creates the EditText, schedules the keyboard to appear, then adds the container. Because the
     * container is added after the EditText, it is drawn above it.
     */
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211",new Object[]{this, context});
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        initEditText(context);//初始化EditText
        //自动弹出软键盘
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192",new Object[]{this});
                    return;
                }
                getEditText(DxInputAuthView.this).requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                        Context
                                .INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(getEditText(DxInputAuthView.this), 0);
            }
        }, 100);
        initContainer(context);//初始化装载条目的容器
    }

    //初始化装载条目的容器
    private void initContainer(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("872a226",new Object[]{this, context});
            return;
        }
        // Wraps its content in width, fills the height and is centered in this view.
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(-2, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, container.getId());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        addView(container, params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd69fddb",new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
    }

    //初始化EditText实例
    private void initEditText(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cbf964",new Object[]{this, context});
            return;
        }
        // Fills the whole view so it can take focus and input anywhere inside it.
        editText = new EditText(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        addView(editText, params);
        editText.setFocusable(true);
        editText.setInputType(inputType);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor leave the boxes as the only visible rendering of the
        // input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Only afterTextChanged does work; the other two callbacks just forward to $ipChange when
        // it is set.
        editText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29",new Object[]{this, s});
                    return;
                }
                // Reads the whole current text from the EditText, not just the changed part, and
                // hands it to setInputText.
                if (s != null && s.length() >= 0) {
                    String inputText = getEditText(DxInputAuthView.this).getText().toString();
                    pushInputText(DxInputAuthView.this, inputText);
                }
                // The Editable variant fires on every change, including those caused by clearText
                // and setData.
                if (getFinishListener(DxInputAuthView.this) != null) {
                    getFinishListener(DxInputAuthView.this).onTextChange(s);
                }
            }
        });
    }

    /**
     * Longer strings than authSize are not stored or shown, but they still reach
     * onTextChange(String). Example with authSize 4: "123" refreshes and reports a change, while
     * "1234" refreshes, calls inputFinish and then reports the change.
     */
    private void setInputText(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85774aa6",new Object[]{this, s});
            return;
        }
        if (s.length() <= authSize) {
            inputText = s;
            refreshCells(false);
            if (inputText.length() == authSize && finishListener != null) {
                finishListener.inputFinish(s);
            }
        }
        if (isClear == false && finishListener != null) {
            finishListener.onTextChange(s);
        }
        isClear = false;//isClear 用来显示text的改变，是否来自于Edit View内的输入，还是来自于程序
    }

    //输入回调接口
    public interface OnFinishListener {
        /**
         * Called with the text each time its length reaches exactly authSize.
         */
        void inputFinish(String inputString);

        /**
         * Called from setInputText, except for the change that clearText triggers.
         */
        void onTextChange(String inputString);

        /**
         * Called from the TextWatcher after every change, whatever its source.
         */
        void onTextChange(Editable input);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092",new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
    }

    // 热修复补丁调用父类方法的入口
    public static Object ipc$super(DxInputAuthView view, String name, Object... args) throws InstantReloadException {
        // Matches the hash of the requested method name and runs the matching super$ helper. Any
        // other name throws InstantReloadException with the name, its hash and this class's path.
        switch (name.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                return null;
            case 949399698:
                view.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/DxInputAuthView"));
        }
    }

    /**
     * A static method cannot call super, so these private helpers expose the parent calls to
     * ipc$super.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
