/*
 * A collapsible feedback panel: it inflates a layout holding a text box, a remaining-character
 * counter and a submit button. Input is capped at 200 characters, and the counter is refreshed
 * after every edit. show() makes the panel visible, focuses the box and asks for the soft
 * keyboard. Submitting hides the panel, dismisses the keyboard and passes the typed text to the
 * registered listener. Each guarded method first checks the static $ipChange field and, when it is
 * set, forwards the call there instead of running its own body.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class LogisticDetailFeedbackCommonLayout extends RelativeLayout {
    /**
     * Shared by every instance. When non-null, each guarded method calls its ipc$dispatch with a
     * string key and an argument array (receiver first), and returns that result in place of its
     * own.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessors let the anonymous listeners below read the private fields; each one also
     * defers to $ipChange when it is set.
     */
    public static EditText accessEditText(LogisticDetailFeedbackCommonLayout instance) {
        IpChange ipChange = LogisticDetailFeedbackCommonLayout.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EditText) ipChange.ipc$dispatch("d5805159", new Object[]{instance});
        }
        return instance.editText;
    }

    public static TextView accessFontCountView(LogisticDetailFeedbackCommonLayout instance) {
        IpChange ipChange = LogisticDetailFeedbackCommonLayout.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("d5e6cfdf", new Object[]{instance});
        }
        return instance.fontCountView;
    }

    public static onFinishListener accessFinishListener(LogisticDetailFeedbackCommonLayout instance) {
        IpChange ipChange = LogisticDetailFeedbackCommonLayout.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (onFinishListener) ipChange.ipc$dispatch("92896620", new Object[]{instance});
        }
        return instance.finishListener;
    }

    /**
     * The view fields are assigned in initView during construction, so they are null only before
     * the constructor finishes.
     */
    private EditText editText;
    private TextView fontCountView;
    private onFinishListener finishListener;
    private final int maxLength = 200;
    private Context mContext;
    private Button submitButton;

    /**
     * Receives the full entered text, possibly empty, when submit is clicked.
     */
    public interface onFinishListener {
        void finish(String str);
    }

    public LogisticDetailFeedbackCommonLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackCommonLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView always runs once per instance. mContext
     * must be assigned first because the inflater in initView reads it.
     */
    public LogisticDetailFeedbackCommonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public void initView() {
        IpChange ipChange = LogisticDetailFeedbackCommonLayout.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(this.mContext).inflate(R.layout.milavan_logistic_detail_card_feedback_common, this);
        this.editText = (EditText) findViewById(R.id.poster_common);
        this.fontCountView = (TextView) findViewById(R.id.poster_common_font_count);
        this.submitButton = (Button) findViewById(R.id.anonymous_common_submit);
        // The LengthFilter rejects typed or pasted text beyond 200 characters, truncating a paste.
        // The counter starts at 200 to match an empty box.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        this.fontCountView.setText(String.valueOf(200));
        this.editText.setFilters(filters);
        this.editText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            // Does nothing unless dispatching.
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                }
            }

            // Does nothing unless dispatching.
            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                // The counter shows the characters still allowed: typing 37 characters makes it
                // read 163. Because the filter caps the length at 200, the value does not fall
                // below 0.
                int textCount = LogisticDetailFeedbackCommonLayout.accessEditText(LogisticDetailFeedbackCommonLayout.this).length();
                LogisticDetailFeedbackCommonLayout.accessFontCountView(LogisticDetailFeedbackCommonLayout.this).setText(String.valueOf(200 - textCount));
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // 8 is View.GONE, so the panel stops taking layout space before the keyboard is
                // dismissed.
                LogisticDetailFeedbackCommonLayout.this.setVisibility(8);
                // getSystemService may return null, in which case the keyboard step is skipped.
                InputMethodManager imm = (InputMethodManager) LogisticDetailFeedbackCommonLayout.this.getContext().getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(LogisticDetailFeedbackCommonLayout.accessEditText(LogisticDetailFeedbackCommonLayout.this).getWindowToken(), 0);
                }
                // The listener is optional. Without one, the text stays in the box and can still
                // be read through getContent.
                if (LogisticDetailFeedbackCommonLayout.accessFinishListener(LogisticDetailFeedbackCommonLayout.this) != null) {
                    LogisticDetailFeedbackCommonLayout.accessFinishListener(LogisticDetailFeedbackCommonLayout.this).finish(LogisticDetailFeedbackCommonLayout.accessEditText(LogisticDetailFeedbackCommonLayout.this).getText().toString());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns the callback off. It only needs to be
     * set before the user taps submit.
     */
    public void setOnFinishListener(onFinishListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bd7daff5", new Object[]{this, listener});
            return;
        }
        this.finishListener = listener;
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        // 0 is View.VISIBLE. The box is made focusable and given focus before showSoftInput,
        // because the keyboard is requested for that view and works with the view that has focus.
        setVisibility(0);
        this.editText.setFocusableInTouchMode(true);
        this.editText.setFocusable(true);
        this.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(this.editText, 0);
        }
    }

    /**
     * Returns an empty string, never null, when the box is absent or holds no text.
     */
    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        EditText input = this.editText;
        if (input == null || TextUtils.isEmpty(input.getText())) {
            return "";
        }
        return this.editText.getText().toString();
    }

    /**
     * Relies on initView having set editText, which the constructor guarantees.
     */
    public void setHint(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5062bda", new Object[]{this, hint});
            return;
        }
        this.editText.setHint(hint);
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class. Because name.hashCode() is called first, a null name throws NullPointerException
     * instead.
     */
    public static Object ipc$super(LogisticDetailFeedbackCommonLayout instance, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/milavan/logistic/ui/view/component/LogisticDetailFeedbackCommonLayout"));
    }
}
