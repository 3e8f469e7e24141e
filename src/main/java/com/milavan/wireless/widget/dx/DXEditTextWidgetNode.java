/*
 * Backs an editable text field in a DinamicX widget tree: it builds and styles an EditText,
 * refreshes it, and keeps the typed text in inputText through the TextWatcher callbacks. The
 * attribute setters i(long, int) and f(long, String) fill the focus and keyboard flags and the
 * cursor color. cP and f(Context, View) read those flags to decide whether to raise or drop the
 * soft keyboard, so the attributes must be set before those calls. a(DXWidgetNode, boolean)
 * carries the flags over from an earlier node of the same class. Most methods first check the
 * static $ipChange hook and, when it is set, hand the call to it instead of running their own
 * body.
 */
package com.milavan.wireless.widget.dx;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.x;

import java.lang.reflect.Field;

/**
 * 自定义EditTextView
 * <p>
 * 创建时默认延迟弹起键盘，刷新时可通过属性控制弹起或收起键盘
 */
public class DXEditTextWidgetNode extends x implements TextWatcher {
    /**
     * When non-null, each method that checks this hook passes its arguments to ipc$dispatch and
     * returns without running its own body; the instanceof test is false for null, so a null hook
     * lets the normal code run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the whole current content of the field, replaced on every edit, including edits caused
     * by setText in f(Context, View).
     */
    public String inputText;

    public final static long unusedKey = -7276026705296773760L;
    /**
     * 触摸抬起时派发的事件 ID
     */
    public final static long touchEventKey = 4750629620871434063L;
    /**
     * The int attributes under noAutoFocusKey and keepFocusFlagKey are read in i(long, int). The
     * string attributes under keepFocusKey and showKeyboardKey are read in f(long, String), and
     * the keepFocusKey value is stored in hideKeyboardOnLoad.
     */
    public final static long noAutoFocusKey = -2525141262918871491L;
    public final static long keepFocusKey = 8585473905290392960L;
    public final static long keepFocusFlagKey = 5743701056053318581L;
    public final static long showKeyboardKey = 2233867801761718471L;

    private boolean keepFocus = false;
    private boolean noAutoFocus = false;

    /**
     * Compared with "true" exactly in f(Context, View), so any other value, such as "True" or
     * null, leaves the keyboard alone.
     */
    private String hideKeyboardOnLoad = "false";
    private String showKeyboardOnLoad = "false";

    /**
     * Zero means the cursor drawable is left untinted on API 29 and above.
     */
    private int cursorColor;

    private boolean initialized = false;

    @Override
    public void afterTextChanged(Editable editable) {
        // Copies the full text on each change, so inputText always matches the field after any
        // edit.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77fdbb29", new Object[]{this, editable});
            return;
        }
        this.inputText = editable.toString();
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acba1d0", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67397830", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
        }
    }

    /**
     * Factory used to create nodes; it ignores the tag and returns a fresh node with default flags
     * on each call.
     */
    public static class EditTextWidgetBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, tag});
            }
            return new DXEditTextWidgetNode();
        }
    }

    /**
     * Same as the builder: each call yields a new, unconfigured node, and the tag is not used.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, tag});
        }
        return new DXEditTextWidgetNode();
    }

    /**
     * Copies state from an earlier node; for any node that is not a DXEditTextWidgetNode, it
     * returns before calling super, so nothing is inherited.
     */
    @Override
    public void a(DXWidgetNode oriWidgetNode, boolean oriInherit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, oriWidgetNode, new Boolean(oriInherit)});
            return;
        }
        if (oriWidgetNode == null || !(oriWidgetNode instanceof DXEditTextWidgetNode)) {
            return;
        }
        super.a(oriWidgetNode, oriInherit);

        // Only these four keyboard and focus settings are copied here; cursorColor and inputText
        // keep this node's own values.
        DXEditTextWidgetNode oldEditTextWidgetNode = (DXEditTextWidgetNode) oriWidgetNode;
        this.noAutoFocus = oldEditTextWidgetNode.noAutoFocus;
        this.hideKeyboardOnLoad = oldEditTextWidgetNode.hideKeyboardOnLoad;
        this.keepFocus = oldEditTextWidgetNode.keepFocus;
        this.showKeyboardOnLoad = oldEditTextWidgetNode.showKeyboardOnLoad;
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        // The view comes from super.cP and is cast to EditText. This node is registered as its
        // TextWatcher, so typing updates inputText from then on.
        EditText editText = (EditText) super.cP(context);
        editText.addTextChangedListener(this);
        editText.setHint(getPlaceholder());
        editText.setHintTextColor(M("placeholderColor", 0, bvf()));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        editText.setTextColor(M("textColor", 0, getTextColor()));

        b(editText, getTextGravity());

        a(editText, bve());
        if (!initialized){
            initialized = true;
        }
        setCursorDrawable(context, editText, cursorColor);

        // A length of zero or less means no practical limit: for example 0 gives
        // LengthFilter(Integer.MAX_VALUE), while 20 caps input at 20 characters. setFilters
        // replaces any filters already on the view.
        if (getMaxLength() <= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        }

        // By default the new field takes focus and opens the keyboard after 100 ms, posted on the
        // view so it runs once the view is attached; setting noAutoFocus to a nonzero value skips
        // this.
        if (!this.noAutoFocus) {

            editText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }, 100);

        }

        return editText;
    }

    /**
     * Any failure here, including a missing field or resource, is caught and logged, so the field
     * still works with the platform cursor.
     */
    private void setCursorDrawable(Context context, EditText editText, int cursorColor) {

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.dx_input_view_edit_cursor);
                if (cursorColor != 0) {
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other users of the same resource.
                    drawable = drawable.mutate();
                    drawable.setTint(cursorColor);
                }
                editText.setTextCursorDrawable(drawable);
            } else {
                // Below API 29 there is no public setter, so the resource id is written into
                // TextView's private field by reflection; cursorColor is not applied on this path.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, R.drawable.dx_input_view_edit_cursor);
            }

        } catch (Throwable e) {
            MilavanLog.e("setCursorColor", e.getMessage());
        }
    }

    @Override
    public void a(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(eventId)});
            return;
        }
        super.a(context, view, eventId);

        // A touch listener is installed only for the touch event id and only on an EditText view;
        // other event ids go to super alone.
        if (eventId == touchEventKey && view instanceof EditText) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, view, motionEvent});
                    }
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Each finger-up creates a new event carrying touchEventKey and hands it
                        // to e.
                        a_2 event = new a_2(touchEventKey);
                        e(event);
                    }
                    // Returning false lets the EditText still handle the touch itself, so focus
                    // and cursor placement keep working.
                    return false;
                }
            });
        }
    }

    /**
     * Refreshes an existing view from the node's current attributes without calling super, so
     * every visual update this node needs must be done here.
     */
    @Override
    public void f(Context context, View view) {
        // 不调用父类实现

        if (view instanceof EditText) {
            EditText editText = (EditText) view;

            setCursorDrawable(context, editText, cursorColor);

            try {
                // Reads the raw textColor field declared in the direct superclass by reflection.
                // Dark mode uses the themed lookup through M, light mode uses the raw value, and a
                // reflection failure leaves the old color in place.
                Field field = getClass().getSuperclass().getDeclaredField("textColor");
                field.setAccessible(true);
                int textColor = field.getInt(this);
                if (ThemeUtils.instance.isDarkMode(context)) {
                    editText.setTextColor(M("textColor", 0, getTextColor()));
                } else {
                    editText.setTextColor(textColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 仅在文本不同时更新
            String text = getText().toString();
            // setText moves the cursor to the start and fires the watcher, so skipping it when the
            // text already matches keeps the user's cursor while typing.
            if (!TextUtils.equals(editText.getText().toString(), text)) {
                // 设置文字内容
                editText.setText(text);
                // After new text is set, the cursor goes to its end; for example, "abc" puts it at
                // 3.
                editText.setSelection(editText.getText().length());
            }

            // Each refresh with showKeyboardOnLoad equal to "true" posts another focus and show
            // request after 100 ms.
            if (TextUtils.equals("true", showKeyboardOnLoad)) {
                editText.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        editText.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                }, 100);
            }

            // If both flags are "true", both runnables are posted with the same delay in this
            // order, so the show runs first and the hide runs after it.
            if (TextUtils.equals("true", hideKeyboardOnLoad)) {
                editText.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        editText.clearFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding uses the activity's decor view token, so it only happens when the
                        // context is an Activity; focus is cleared in either case.
                        if (inputMethodManager != null && context instanceof Activity) {
                            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Adds nothing to measurement; sizing is fully that of the superclass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A nonzero value turns a boolean flag on. Keys not matched in the chain go to super.i.
     */
    @Override
    public void i(long attrKey, int attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(attrKey), new Integer(attrValue)});
            return;
        }
        if (attrKey == noAutoFocusKey) {
            this.noAutoFocus = attrValue != 0;
        } else if (attrKey == keepFocusFlagKey) {
            this.keepFocus = attrValue != 0;
        } else {
            super.i(attrKey, attrValue);
        }
        // Checked after the chain, so the cursor color attribute is passed to super.i and also
        // kept here for setCursorDrawable.
        if (attrKey == -1990674490194665048L) {
            this.cursorColor = attrValue;
        }
    }

    /**
     * Values are stored as given, with no parsing; f(Context, View) later tests them against
     * "true". Other keys go to super.f.
     */
    @Override
    public void f(long attrKey, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(attrKey), value});
            return;
        }
        if (attrKey == keepFocusKey) {
            this.hideKeyboardOnLoad = value;
        } else if (attrKey == showKeyboardKey) {
            this.showKeyboardOnLoad = value;
        } else {
            super.f(attrKey, value);
        }
    }
}
