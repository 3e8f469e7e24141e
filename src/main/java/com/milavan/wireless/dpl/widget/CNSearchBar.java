/*
 * Builds a search field from an inflated layout and wires its parts. The constructor inflates the
 * layout and finds the edit text, close label, clear icon and content area. It then reads an
 * optional hint from XML attributes and installs the keyboard-hiding search action and the hint.
 * Taps on those three parts go through onClick to an optional OnActionListener, and a clear tap
 * also empties the text. The input method service obtained in setupViews is shared by the keyboard
 * show and hide helpers.
 */
package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * Compound search field built from an inflated layout. Close, clear and search-area taps are
 * reported through OnActionListener.
 */
public class CNSearchBar extends RelativeLayout implements View.OnClickListener {
    private ImageView ivClear;
    private TextView mTvClose;
    private String hint;
    private EditText mEditText;
    private LinearLayout mSearchLayout;
    private Context mContext;
    private InputMethodManager inputMethodManager;
    private OnActionListener listener;

    public CNSearchBar(Context context) {
        this(context, null);
    }

    public CNSearchBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNSearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Order matters: init stores the mContext that loadStyleAttributes reads, and setupViews runs
     * last so the hint it applies has already been loaded.
     */
    public CNSearchBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        loadStyleAttributes(attrs);
        setupViews();
    }

    private void init(Context context) {
        this.mContext = context;
        // The inflated views are attached to this layout, so the findViewById lookups below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.cn_search_bar_layout, this, true);
        mSearchLayout = (LinearLayout) findViewById(R.id.cn_search_bar_content);
        mEditText = (EditText) findViewById(R.id.cn_search_bar_edit);
        mTvClose = (TextView) findViewById(R.id.cn_search_bar_cancel);
        ivClear = (ImageView) findViewById(R.id.cn_search_bar_clear);
        mTvClose.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
    }

    private void loadStyleAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are resolved with no default style. When the view is built from code,
            // attrs is null, hint stays null, and setupViews then leaves whatever hint the layout
            // defines.
            TypedArray array = this.mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.CNSearchBar, 0, 0);
            this.hint = array.getString(R.styleable.CNSearchBar_hint);
            array.recycle();
        }
    }

    public void setupViews() {
        this.inputMethodManager = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on the search action, but false is returned so the action
                // stays unconsumed and default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hiddenKeyBoard();
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(this.hint)) {
            this.mEditText.setHint(this.hint);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        this.mEditText.addTextChangedListener(watcher);
    }

    /**
     * A TextView holds one editor action listener, so this replaces the one set in setupViews.
     * Automatic keyboard hiding on search then stops unless the new listener does it.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.mEditText.setOnEditorActionListener(editorActionListener);
    }

    public void setHitText(String text) {
        if (mEditText != null) {
            mEditText.setHint(text);
        }
    }

    public void clearText() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    public void setClearVisible(int visibility) {
        if (ivClear != null) {
            ivClear.setVisibility(visibility);
        }
    }

    /**
     * Null becomes empty text. Otherwise the cursor moves to the end, e.g. "abc" gives selection
     * 3, so typing continues after the inserted text.
     */
    public void updateSearchText(String text) {
        if (text == null) {
            text = "";
        }
        this.mEditText.setText(text);
        Editable editable = this.mEditText.getText();
        if (editable != null && editable.length() > 0) {
            this.mEditText.setSelection(editable.length());
        }
    }

    @Nullable
    public Editable getText() {
        return mEditText == null ? null : mEditText.getText();
    }

    /**
     * True swaps the content area to the warning background and false restores the normal one; the
     * text and listeners are untouched.
     */
    public void showSearchEditRuleWarning(boolean warning) {
        if (warning) {
            this.mSearchLayout.setBackgroundResource(R.drawable.cn_search_bar_bg_warning);
        } else {
            this.mSearchLayout.setBackgroundResource(R.drawable.cn_search_bar_bg);
        }
    }


    public void hiddenKeyBoard() {
        // Hiding needs the edit text's window token, so nothing happens before the view is
        // attached to a window.
        if (inputMethodManager.isActive() && mEditText != null && mEditText.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public void showKeyBoard() {
        // The focus request and keyboard request run 300 ms later on the edit text's message queue
        // rather than immediately.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null) {
                    mEditText.requestFocus();
                    inputMethodManager.showSoftInput(mEditText, 0);
                }
            }
        }, 300l);
    }

    public TextView getTvClose() {
        return mTvClose;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    public LinearLayout getSearchLayout() {
        return mSearchLayout;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == mTvClose) {
            if (listener == null) {
                return;
            }
            listener.onClose();
        } else if (view == ivClear) {
            // The text is cleared before the listener check, so a clear tap empties the field even
            // with no listener set.
            clearText();
            if (listener == null) {
                return;
            }
            listener.onClear();
        } else if (view == mSearchLayout) {
            if (listener == null) {
                return;
            }
            listener.onTapSearch();
        }
    }

    public static interface OnActionListener {
        void onClear();

        void onClose();

        void onTapSearch();
    }
}
