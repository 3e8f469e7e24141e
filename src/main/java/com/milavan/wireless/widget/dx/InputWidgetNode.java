/*
 * Backs a single-line EditText input node. The keyed setters f(long, String) and i(long, int)
 * store hint, text, keyboard type, length limit, colours, gravity and size in fields. cP builds a
 * configured EditText from those fields, and f(Context, View) re-applies styling to an existing
 * view, runs a queued autofocus once and pushes the stored text into the view. For the text-change
 * event key, a(Context, View, long) attaches an InputTextWatcher, which writes user edits back
 * into the node and passes a DXTextInputEvent to e. Both directions compare strings first, so
 * neither sync re-triggers the other.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.reflect.Field;

import unnamed.DimensionUtils;

public class InputWidgetNode extends DXWidgetNode {

    public static final String TAG = "s";

    public static final long PROP_KEY_RESERVED_1 = -3251332388314015870L;
    public static final long PROP_KEY_TEXT_CHANGE_EVENT = 5288679823228297259L;              // 文本框内容变化事件


    public static final long PROP_KEY_AUTO_FOCUS = -6141627612024085079L;                    // 是否自动focus, 0 false, 1 true
    public static final long PROP_KEY_KEYBOARD = 4100686809917705561L;                       // 键盘类型, 0 text, 1 number, 2 phone
    public static final long PROP_KEY_MAX_LENGTH = -2628107586387168847L;
    public static final long PROP_KEY_HINT = 5980555813819279758L;                           // hint
    public static final long PROP_KEY_PLACEHOLDER_COLOR = 1205272363096125842L;
    public static final long PROP_KEY_TEXT = 38178040921L;                                   // text
    public static final long PROP_KEY_TEXT_COLOR = 5737767606580872653L;                     // text的颜色
    public static final long PROP_KEY_TEXT_GRAVITY = -1564827143683948874L;                   // text的对齐方式，start 0，center 1，end 2
    public static final long PROP_KEY_TEXT_SIZE = 6751005219504497256L;                       // text的字体大小

    public static final int KEYBOARD_TYPE_TEXT = 0;
    public static final int KEYBOARD_TYPE_NUMBER = 1;
    public static final int KEYBOARD_TYPE_PHONE = 2;

    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_END = 2;

    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    /**
     * Shared by all instances and filled lazily: the first constructor call that finds it 0 while
     * an application context exists sets it from DimensionUtils.dip2px with 12. Until then, new
     * nodes get size 0.
     */
    public static int DEFAULT_TEXT_SIZE = 0;

    private boolean autoFocus = false;
    /**
     * setAutoFocus sets this only on a false-to-true change, and f(Context, View) clears it when
     * it posts the focus request, so one transition yields one focus attempt.
     */
    private boolean pendingFocusRequest = false;
    private int keyboard = KEYBOARD_TYPE_TEXT;
    private int maxLength = 0;
    private String hint = "";
    private int placeholderColor;
    private String text = "";
    private int textGravity = 0;
    private boolean isFocus = false;
    private int textColor = DEFAULT_TEXT_COLOR;
    private float textSize;


    public InputWidgetNode() {
        if (DEFAULT_TEXT_SIZE == 0 && null != ae.getApplicationContext()) {
            DEFAULT_TEXT_SIZE = DimensionUtils.dip2px(ae.getApplicationContext(), 12.0F);
        }
        textSize = DEFAULT_TEXT_SIZE;
        textGravity = GRAVITY_START;
    }

    public void setAutoFocus(boolean autoFocus) {
        if (!this.autoFocus && autoFocus) {
            pendingFocusRequest = true;
        }
        this.autoFocus = autoFocus;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class InputNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new InputWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new InputWidgetNode();
    }

    @Override
    public void a(DXWidgetNode w, boolean includeEvent) {
        // pendingFocusRequest and isFocus are not copied, so the target keeps its own focus state.
        if (w != null && ((w instanceof InputWidgetNode))) {
            super.a(w, includeEvent);
            InputWidgetNode te = (InputWidgetNode)w;
            this.autoFocus = te.autoFocus;
            this.keyboard = te.keyboard;
            this.maxLength = te.maxLength;
            this.hint = te.hint;
            this.placeholderColor = te.placeholderColor;
            this.text = te.text;
            this.textColor = te.textColor;
            this.textGravity = te.textGravity;
            this.textSize = te.textSize;
        }
    }

    @Override
    public View cP(Context context) {
        // Keyboard type, length filter and hint colour are set only here. f(Context, View) later
        // re-applies only text colour, size, gravity, hint and text.
        EditText editText = new EditText(context);
        editText.setLines(1);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setEllipsize(null);
        // Mirrors the view's focus into isFocus, which isFocus() reads.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setFocus(b);
            }
        });

        editText.setBackground(null);
        // editText 0x8(underline) 去掉
        editText.setPaintFlags(editText.getPaintFlags() & ~(1 << 3));
        editText.setHintTextColor(M("placeholderColor", 0, placeholderColor));

        editText.setHint(hint);

        // Empty or null text is not written, which leaves the hint showing.
        if (!TextUtils.isEmpty(getText())) {
            editText.setText(getText());
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(M("textColor", 0, textColor));
        applyGravity(editText, textGravity);

        setKeyboardType(editText, keyboard);

        // A zero or negative maxLength means no practical limit. With maxLength 5, at most five
        // characters get in, pasted text included.
        if (maxLength <= 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE)} );
        } else {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }

        return editText;
    }

    @Override
    public void f(Context context, View widget) {
        if (widget instanceof EditText) {
            EditText editText = (EditText)widget;
            applyCursorColor(context, editText);
            try {
                // The hint is reset only while the stored text is empty.
                if (TextUtils.isEmpty(getText())) {
                    ((EditText)widget).setHint(hint);
                }

                // Unlike in cP, the colour here comes straight from the field.
                editText.setTextColor(textColor);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                applyGravity(editText, textGravity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared before posting, so later calls do not queue a second request.
            if (pendingFocusRequest) {
                pendingFocusRequest = false;

                // post defers the focus and keyboard work to the view's message queue, after the
                // current pass.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();

                        InputMethodManager inputMethodManager =
                                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, 0);
                        editText.setCursorVisible(true);
                        // Setting the text to itself and then selecting its length puts the caret
                        // at the end; for "abc" it lands at index 3.
                        String s = editText.getText().toString();
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                });
            }

            String text = getText();
            // The node's text is written into the view only when the two differ. The attached
            // InputTextWatcher then reads the view, finds it equal to the node's text and sends no
            // event, so this programmatic update is not reported as user input.
            if (!TextUtils.equals(editText.getText().toString(), text)) {
                editText.setText(text);
                editText.setSelection(editText.getText().toString().length());
            }

        }

    }

    private void applyCursorColor(Context context, EditText editText) {
        try {
            // API 29 added setTextCursorDrawable. Below that, the private TextView field
            // mCursorDrawableRes is set by reflection. Any Throwable, such as a missing field, is
            // logged, and the cursor is left as it was.
            if (Build.VERSION.SDK_INT >= 29) {
                editText.setTextCursorDrawable(context.getResources().getDrawable(R.drawable.dx_input_view_edit_cursor));
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, R.drawable.dx_input_view_edit_cursor);
            }
        } catch (Throwable e) {
            MilavanLog.e("setCursorColor", e.getMessage());
        }
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setKeyboardType(EditText editText, int keyboard) {
        // Values outside 0 to 2 fall back to plain text input.
        switch (keyboard) {
            case KEYBOARD_TYPE_TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case KEYBOARD_TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case KEYBOARD_TYPE_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    public void applyGravity(EditText editText, int gravity) {
        // Values outside 0 to 2 give vertical centring only, with no horizontal gravity.
        if (gravity == GRAVITY_START) {
            editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == GRAVITY_CENTER) {
            editText.setGravity(Gravity.CENTER);
        } else if (gravity == GRAVITY_END) {
            editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            editText.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void a(Context context, View view, long eventId) {
        // The watcher is stored in the view's tag so that a repeated call removes the earlier one
        // first; at most one watcher installed here stays on the view.
        if (eventId == PROP_KEY_TEXT_CHANGE_EVENT) {
            InputTextWatcher textWatcher = (InputTextWatcher)view.getTag(com.taobao.android.dinamic.i.hii);
            if (null != textWatcher) {
                ((EditText)view).removeTextChangedListener(textWatcher);
            }
            textWatcher = new InputTextWatcher(this, view);
            view.setTag(com.taobao.android.dinamic.i.hii, textWatcher);
            ((EditText)view).addTextChangedListener(textWatcher);
        } else {
            super.a(context, view, eventId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is the EXACTLY measure mode
        final int specWidthMode = DXMeasureSpec.uj(widthMeasureSpec);
        // Each side takes its value from the spec only in EXACTLY mode. Any other mode gives 0 for
        // that side, so the node never sizes itself from its content.
        final boolean exactWidth = (specWidthMode == 1073741824);

        final int specHeightMode = DXMeasureSpec.uj(heightMeasureSpec);
        final boolean exactHeight = (specHeightMode == 1073741824);

        setMeasuredDimension(exactWidth ? DXMeasureSpec.uk(widthMeasureSpec) : 0,
                exactHeight ? DXMeasureSpec.uk(heightMeasureSpec) : 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void f(long index, String value) {
        if (PROP_KEY_HINT == index) {
            this.hint = value;
        } else if (PROP_KEY_TEXT == index) {
            this.text = value;
        } else {
            super.f(index, value);
        }
    }

    @Override
    public void i(long index, int value) {
        if (PROP_KEY_AUTO_FOCUS == index) {
            // Routed through setAutoFocus so that a change from 0 to nonzero queues a focus
            // request; any nonzero value counts as true.
            setAutoFocus(value != 0);
        } else if (PROP_KEY_KEYBOARD == index) {
            this.keyboard = value;
        } else if (PROP_KEY_MAX_LENGTH == index) {
            this.maxLength = value;
        } else if (PROP_KEY_PLACEHOLDER_COLOR == index) {
            this.placeholderColor = value;
        } else if (PROP_KEY_TEXT_COLOR == index) {
            this.textColor = value;
        } else if (PROP_KEY_TEXT_GRAVITY == index) {
            this.textGravity = value;
        } else if (PROP_KEY_TEXT_SIZE == index) {
            // The int is stored as a float and later applied with COMPLEX_UNIT_PX, so it is a
            // pixel count.
            this.textSize = value;
        } else {
            super.i(index, value);
        }
    }

    @Override
    public String eZ(long index) {
        String value;
        // The hint and text keys return an empty string without asking the superclass.
        if (index == PROP_KEY_HINT) {
            return "";
        } else if (index == PROP_KEY_TEXT) {
            return "";
        }else {
            value = super.eZ(index);
        }
        return value;
    }

    @Override
    public int fJ(long index) {
        int value;
        // Autofocus, keyboard, max length and gravity keys return 0 without asking the superclass;
        // other int keys, colours and size included, go to it.
        if (index == PROP_KEY_AUTO_FOCUS) {
            return 0;
        } else if (index == PROP_KEY_KEYBOARD) {
            return 0;
        } else if (index == PROP_KEY_MAX_LENGTH) {
            return 0;
        } else if (index == PROP_KEY_TEXT_GRAVITY) {
            return 0;
        } else {
            value = super.fJ(index);
        }
        return value;
    }


    /**
     * Carries user edits back to the node. It reads the text from the view it was created with
     * rather than from the Editable argument.
     */
    public static class InputTextWatcher implements TextWatcher {

        private View view;
        private InputWidgetNode owner;
        /**
         * Each watcher has one event object, refilled and reused on every reported change.
         */
        public DXTextInputEvent inputEvent = new DXTextInputEvent(PROP_KEY_TEXT_CHANGE_EVENT);

        public InputTextWatcher(InputWidgetNode node, View view) {
            this.owner = node;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable text = ((EditText)view).getText();
            // Only a real difference is reported, which also keeps the programmatic setText in
            // f(Context, View) from echoing back as an event.
            if (!TextUtils.equals(text.toString(), owner.getText())) {
                owner.setText(text.toString());
                inputEvent.setText(text);
                owner.e(inputEvent);
            }
        }
    }

}
