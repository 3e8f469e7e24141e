/*
 * Renders a native single-line text box inside a web page and relays its state to the page.
 * Attributes arrive as a string map at creation and in getView, and as JSON on each render or
 * message; both parsers overwrite every field, then setupView copies the fields onto the
 * TBEditText. Each parse resets any key absent from its input to a default. Focus and blur
 * requests from the page move focus and the soft keyboard. Text edits, focus changes and
 * line-count changes go back to the page as events through dispatchEvent, each carrying the
 * current text and the view id.
 */
package com.alibaba.triver.triver_render.view.input;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The embed view is its own text watcher and click listener, so setupView has to manage those
 * registrations on each re-apply.
 */
public class TriverEmbedInput extends BaseEmbedView implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {
    private String value;
    /**
     * Last line count reported to the page; onTextChanged sends linechange only when the box's
     * count differs from this.
     */
    private int lineCount = 1;
    private String inputType;
    private String placeHolder;
    private String placeHolderStyle;
    private String placeHolderClass;
    private String returnType = "done";
    private String placeHolderColor;
    private String color;
    private String backgroundColor;
    private String fontSize;
    private String placeHolderSize;
    private boolean password;
    private boolean disable;
    /**
     * Upper bound on typed characters, enforced by a LengthFilter in setupView; 140 is also the
     * fallback when the maxlength attribute is missing or not an integer.
     */
    private int maxLength = 140;
    private String name;
    /**
     * Overwritten by every parse, so it ends up false whenever the focus attribute is absent.
     */
    private boolean focus = true;
    private TBEditText editText;
    private Context context;
    private boolean confirmHold = false;
    /**
     * Zero means no cursor position is restored, since restoreCursor only acts on values above
     * zero.
     */
    private int cursor = 0;
    /**
     * Minus one on either end means no selection is restored on focus.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private boolean randomNumber = false;
    private boolean controlled = false;
    /**
     * Only parseJsonParams sets this, so a box built from the creation map alone keeps "text"
     * until the first render.
     */
    private String keyboard = "text";

    @Override
    public void onCreate(Map<String, String> args) {
        super.onCreate(args);
        if (mOuterApp != null && mOuterApp.getAppContext() != null) {
            // The context stays null when the outer app or its app context is missing, and getView
            // then returns no view.
            context = mOuterApp.getAppContext().getContext();
        }
        parseMapParams(args);
    }

    @Override
    public View getView(int width, int height, String backgroundColor, String opacity, Map<String, String> args) {
        log(args.toString());
        // getView parses its own args again, so they replace whatever onCreate stored.
        parseMapParams(args);
        if (null != context) {
            // A new TBEditText is created on each call, and the editText field always points at
            // the latest one.
            editText = new TBEditText(context);
            editText.setWidth(width);
            editText.setHeight(height);
            setupView();

            return editText;
        }
        return null;
    }

    private void setupView() {
        if (null == this.editText) {
            return;
        }
        // Steps run in a fixed order: the input type is applied before the text is set, the
        // listener is swapped around setText, and IME options come last.
        editText.setPadding(0, 0, 0, 0);
        editText.setMaxLines(1);               // 设置单行

        applyInputType();

        //设置显示内容和提示文字
        editText.removeTextChangedListener(this);
        editText.setText(value);
        editText.addTextChangedListener(this);
        editText.setHint(placeHolder);

        // A disabled box also loses its click listener, so tapping it never reaches focusInput.
        if (disable) {
            editText.setEnabled(false);
            editText.setOnClickListener(null);
        } else {
            editText.setEnabled(true);
            editText.setOnClickListener(this);
        }

        //设置最长输入字数
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);

        //设置是否是焦点编辑框
        editText.setFocusable(focus);

        applyColors();

        applyFontSize();

        applyImeOptions();

        // Hiding the keyboard only clears focus here; it does not go through blurInput, so no blur
        // event reaches the page on this path.
        editText.setKeyBordHideListener(new TBEditText.OnKeyBordHideListener() {
            @Override
            public void onKeyBordHide() {
                editText.clearFocus();
            }
        });
    }

    private void applyImeOptions() {
        if (returnType == null) {
            return;
        }
        // The return key label is applied only when the type attribute equals "text", ignoring
        // case. From the creation map alone the type defaults to an empty string, so nothing is
        // set until a JSON render supplies or defaults it to "text".
        if (!"text".equalsIgnoreCase(inputType)) {
            return;
        }

        switch (returnType) {
            case "send":
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            case "done":
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case "go":
                editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                break;
            case "search":
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "next":
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
            // An unknown returnType leaves the IME options as they were.
            default:
                break;
        }
    }

    private void applyFontSize() {
        // The parsed placeholder size is not applied to the view.
        float fontSizeValue = parseFontSize(fontSize);
        float placeHolderSizeValue = parseFontSize(placeHolderSize);
        // Values are in scaled pixels; "16px" becomes 16sp, and a missing or unparsable size gives
        // 18sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
    }

    private void applyColors() {
        // Fallbacks are a white background and black text and hint whenever the matching attribute
        // is empty or cannot be parsed.
        int backgroundColorValue = parseColor(backgroundColor, Color.rgb(255, 255, 255));
        int placeHolderColorValue = parseColor(placeHolderColor, Color.rgb(0, 0, 0));
        int textColor = parseColor(color, Color.rgb(0, 0, 0));

        editText.setHintTextColor(placeHolderColorValue);
        editText.setTextColor(textColor);
        editText.setBackgroundColor(backgroundColorValue);
    }

    private void restoreCursor() {
        // The cursor is restored only strictly inside the text. With text "abc", a cursor of 3 or
        // 0 is skipped and 2 places it before "c".
        if (cursor > 0 && cursor < editText.getText().length())
            editText.setSelection(cursor);
    }

    private void restoreSelection() {
        // Both ends must be set and below the text length, so a selection that ends at the very
        // end of the text is not restored.
        if (selectionStart != -1
                && selectionStart < editText.getText().length()
                && selectionEnd != -1
                && selectionEnd < editText.getText().length()) {
            editText.setSelection(selectionStart, selectionEnd);
        }
    }

    private void applyInputType() {
        // A password flag overrides the keyboard attribute entirely.
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (!TextUtils.isEmpty(keyboard)) {
            // An unrecognized keyboard value changes nothing, so the box keeps the input type and
            // key listener from the previous apply.
            switch (keyboard) {
                case "text":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "digit":
                case "numberpad":
                case "number":
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    // The key listener limits typed characters to digits and '.', so "12.5" is
                    // accepted and letters are dropped.
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    break;
                case "idcardpad":
                case "idcard":
                    // The ID-card keyboard accepts the ten digits plus an upper or lower case X.
                    NumberKeyListener numberKeyListener = new NumberKeyListener() {
                        @Override
                        public int getInputType() {
                            return 1;
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            char[] acceptedChars = "0123456789Xx".toCharArray();
                            return acceptedChars;
                        }
                    };
                    editText.setKeyListener(numberKeyListener);
                    break;
            }
        }
    }

    @Override
    public void onReceivedMessage(String action, JSONObject data, BridgeCallback callback) {
        log("action is " + action);
        // An empty action returns before the callback is answered, so the page gets no response.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Every message re-parses all attributes, and absent keys fall back to defaults, before
        // the action runs. setupView is not called here, so the new values reach the view only on
        // the next render.
        parseJsonParams(data);

        if (action.equalsIgnoreCase("focus")) {
            focusInput();
        } else if (action.equalsIgnoreCase("blur")) {
            blurInput(false);
        }

        JSONObject result = new JSONObject();
        // Success is reported as the string "true" for any non-empty action, including ones that
        // are neither focus nor blur.
        result.put("success", "true");
        callback.sendJSONResponse(result);
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        log("onReceiveRender : " + data);
        // Parse then setupView re-applies every attribute to the existing view, and the text is
        // set without firing input events.
        parseJsonParams(data);
        setupView();
    }

    public void dispatchEvent(String event, int keyCode, String data, String extend) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // Every event carries the same payload: key code, key string, extra data, the box's
        // current text, the view id and the fixed type "input".
        JSONObject params = new JSONObject();
        params.put("keyCode", keyCode);
        params.put("strKey", data);
        params.put("extData", extend);
        params.put("value", editText.getText().toString());
        params.put("element", mViewId);
        params.put("type", "input");
        // The page's response is not used.
        super.sendEvent(event, params, new IEmbedCallback() {
            @Override
            public void onResponse(JSONObject data) {

            }
        });
    }

    @Override
    public void onWebViewResume() {
        log("Resume");
    }

    @Override
    public void onWebViewPause() {
        log("Pause");
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public void onAttachedToWebView() {
        log("attached");
    }

    @Override
    public void onDetachedToWebView() {
        log("detached");
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void log(String message) {
        // Every message is written at error level under one tag.
        RVLogger.e("InputEmbed", message);
    }

    private void parseMapParams(Map<String, String> args) {
        if (args == null) {
            return;
        }
        // Missing keys get defaults, so a later onCreate or getView call with fewer keys resets
        // the earlier values.
        value = args.containsKey("value") ? args.get("value") : "";
        name = args.containsKey("name") ? args.get("name") : "";
        inputType = args.containsKey("type") ? args.get("type") : "";
        // The map default placeholder is "text", while the JSON parser defaults it to an empty
        // string.
        placeHolder = args.containsKey("placeHolderValue") ? args.get("placeHolderValue") : "text";
        placeHolderStyle = args.containsKey("placeHolderStyle") ? args.get("placeHolderStyle") : "";
        placeHolderClass = args.containsKey("placeHolderClass") ? args.get("placeHolderClass") : "";
        returnType = args.containsKey("returnType") ? args.get("returnType") : "done";
        placeHolderColor = args.containsKey("placeHolderColor") ? args.get("placeHolderColor") : "";
        color = args.containsKey("color") ? args.get("color") : "";
        backgroundColor = args.containsKey("backgroundColor") ? args.get("backgroundColor") : "";
        fontSize = args.containsKey("fontSize") ? args.get("fontSize") : "";
        placeHolderSize = args.containsKey("placeHolderSize") ? args.get("placeHolderSize") : "";

        // A boolean is true only for the string "true" in any case; "1" or "yes" gives false.
        password = args.containsKey("password") && args.get("password").equalsIgnoreCase("true");
        disable = args.containsKey("disabled") && args.get("disabled").equalsIgnoreCase("true");
        focus = args.containsKey("focus") && args.get("focus").equalsIgnoreCase("true");
        confirmHold = args.containsKey("confirmHold") && args.get("confirmHold").equalsIgnoreCase("true");
        randomNumber = args.containsKey("randomNumber") && args.get("randomNumber").equalsIgnoreCase("true");
        controlled = args.containsKey("controlled") && args.get("controlled").equalsIgnoreCase("true");

        maxLength = args.containsKey("maxlength") ? parseIntParam(args, "maxlength", 140) : 140;
        cursor = args.containsKey("cursor") ? parseIntParam(args, "cursor", 0) : 0;
        selectionStart = args.containsKey("selectionStart") ? parseIntParam(args, "selectionStart", -1) : -1;
        selectionEnd = args.containsKey("selectionEnd") ? parseIntParam(args, "selectionEnd", -1) : -1;
    }

    private void parseJsonParams(JSONObject data) {
        if (data == null) {
            return;
        }
        // Defaults differ from the map parser: type falls back to "text" here but to an empty
        // string there, and only this parser sets keyboard.
        keyboard = data.containsKey("keyboard") ? data.getString("keyboard") : "text";
        value = data.containsKey("value") ? data.getString("value") : "";
        name = data.containsKey("name") ? data.getString("name") : "";
        inputType = data.containsKey("type") ? data.getString("type") : "text";
        placeHolder = data.containsKey("placeHolderValue") ? data.getString("placeHolderValue") : "";
        placeHolderStyle = data.containsKey("placeHolderStyle") ? data.getString("placeHolderStyle") : "";
        placeHolderClass = data.containsKey("placeHolderClass") ? data.getString("placeHolderClass") : "";
        returnType = data.containsKey("returnType") ? data.getString("returnType") : "done";
        placeHolderColor = data.containsKey("placeHolderColor") ? data.getString("placeHolderColor") : "";
        color = data.containsKey("color") ? data.getString("color") : "";
        backgroundColor = data.containsKey("backgroundColor") ? data.getString("backgroundColor") : "";
        fontSize = data.containsKey("fontSize") ? data.getString("fontSize") : "";
        placeHolderSize = data.containsKey("placeHolderSize") ? data.getString("placeHolderSize") : "";
        // getString on a key that maps to a JSON boolean returns its text form, so both true and
        // "true" enable the flag.
        password = data.containsKey("password") && data.getString("password").equalsIgnoreCase("true");
        disable = data.containsKey("disabled") && data.getString("disabled").equalsIgnoreCase("true");
        focus = data.containsKey("focus") && data.getString("focus").equalsIgnoreCase("true");
        confirmHold = data.containsKey("confirmHold") && data.getString("confirmHold").equalsIgnoreCase("true");
        randomNumber = data.containsKey("randomNumber") && data.getString("randomNumber").equalsIgnoreCase("true");
        controlled = data.containsKey("controlled") && data.getString("controlled").equalsIgnoreCase("true");

        // The key is lowercase maxlength; maxLength in camel case is not read.
        maxLength = data.containsKey("maxlength") ? parseIntParam(data, "maxlength", 140) : 140;
        cursor = data.containsKey("cursor") ? parseIntParam(data, "cursor", 0) : 0;
        selectionStart = data.containsKey("selectionStart") ? parseIntParam(data, "selectionStart", -1) : -1;
        selectionEnd = data.containsKey("selectionEnd") ? parseIntParam(data, "selectionEnd", -1) : -1;
    }

    /**
     * Any parse failure, including a null entry or text like "12px", logs a warning and returns
     * the given default.
     */
    private int parseIntParam(Map<String, String> args, String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(args.get(key), 10);
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
        }
        return value;
    }

    /**
     * Same rule as the map version; a JSON number is turned into text first and then parsed.
     */
    private int parseIntParam(JSONObject args, String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(args.getString(key), 10);
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
        }
        return value;
    }

    private float parseFontSize(String fontSize) {
        float defaultValue = 18.0f;
        try {
            // The last two characters are cut off as a unit suffix and the rest is parsed.
            // "14.5px" gives 14.5. Two characters or fewer, or an empty string, keeps 18. A
            // unitless "16" becomes "", which fails and also keeps 18.
            if (!TextUtils.isEmpty(fontSize) && fontSize.length() > 2) {
                String value1 = fontSize.substring(0, fontSize.length() - 2);
                defaultValue = Float.parseFloat(value1);
            }
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
        }
        return defaultValue;
    }

    private int parseColor(String inputColor, int defaultValue) {
        int color = defaultValue;
        try {
            if (!TextUtils.isEmpty(inputColor)) {
                // The rgba test must come before the rgb test, because "rgba(...)" also starts
                // with "rgb".
                if (inputColor.startsWith("rgba")) {
                    int start = inputColor.indexOf('(');
                    int end = inputColor.lastIndexOf(')');
                    if (start != -1 && end != -1 && end > start) {
                        String content = inputColor.substring(start + 1, end);
                        String[] rgbStrings = content.split(",");
                        if (rgbStrings.length == 4) {
                            // Alpha is the fourth number and takes a 0 to 255 integer.
                            // "rgba(255,0,0,128)" gives half-transparent red, while a fractional
                            // alpha like "0.5" fails to parse and keeps the default.
                            color = Color.argb(Integer.parseInt(rgbStrings[3]),
                                    Integer.parseInt(rgbStrings[0]),
                                    Integer.parseInt(rgbStrings[1]),
                                    Integer.parseInt(rgbStrings[2]));
                        }
                    }
                } else if (inputColor.startsWith("rgb")) {
                    int start = inputColor.indexOf('(');
                    int end = inputColor.lastIndexOf(')');
                    if (start != -1 && end != -1 && end > start) {
                        String content = inputColor.substring(start + 1, end);
                        String[] rgbStrings = content.split(",");
                        // Each part goes to Integer.parseInt unchanged, so "rgb(255,0,0)" parses
                        // while "rgb(255, 0, 0)" throws on the spaces and the default is returned.
                        if (rgbStrings.length == 3) {
                            color = Color.rgb(Integer.parseInt(rgbStrings[0]),
                                    Integer.parseInt(rgbStrings[1]),
                                    Integer.parseInt(rgbStrings[2]));
                        }
                    }
                } else {
                    // Hex and named colors reach this branch, and the default is kept.
                    RVLogger.e("InputEmbed", "Parse unsupported color string : " + inputColor);
                }
            }
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
            RVLogger.e("InputEmbed", "Parse color exception happened : " + e.getMessage());
        }
        return color;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor action handling to the system.
        return false;
    }

    private void focusInput() {
        // Requests for an already focused box are dropped, so no duplicate focus event reaches the
        // page.
        if (null == editText || editText.hasFocus()) {
            return;
        }
        // Focusability is forced on here, because setupView may have turned it off when the focus
        // attribute was absent.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);

        // The cursor is placed first and the selection second, so when both are valid the
        // selection wins.
        restoreCursor();
        restoreSelection();

        // The event goes out after focus and keyboard changes, so its value field holds the
        // current text.
        dispatchEvent("focus", 0, "0", "");
    }

    /**
     * byEnter changes only the event's key string: "r" when true, "0" otherwise.
     */
    private void blurInput(boolean byEnter) {
        if (null == editText || !editText.hasFocus()) {
            return;
        }
        editText.clearFocus();
        // A failure while hiding the keyboard is logged, and the blur event is still sent.
        try {
            if (mOuterApp != null && mOuterApp.getAppContext() != null) {
                InputMethodManager imm = (InputMethodManager) mOuterApp.getAppContext().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
        }

        dispatchEvent("blur", 0, byEnter ? "r" : "0", "");
    }

    @Override
    public void onClick(View view) {
        focusInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public String getType() {
        return "input";
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exceptions from event building are caught and logged, so the edit itself always goes
        // through.
        try {
            int keyCode = -1;
            String strKey = "";
            String value = s.toString();
            // A change that adds no characters counts as a deletion and sends keyCode 46 with an
            // empty key. This covers a pure delete and also a replacement of selected text with
            // nothing.
            if (count == 0) {   // delete
                keyCode = 46;
                strKey = "";
                dispatchEvent("keydown", keyCode, "", "");
                dispatchEvent("keyup", keyCode, "", "");
                dispatchEvent("input", keyCode, "", "");
            } else if (count == 1) {
                strKey = String.valueOf(s.charAt(start));
                keyCode = -1;
                dispatchEvent("keydown", keyCode, strKey, "");
                dispatchEvent("keyup", keyCode, strKey, "");
                dispatchEvent("input", keyCode, strKey, "");
            } else if (count > 1) {
                // several characters inserted at once
                strKey = value.substring(start, start + count);
                dispatchEvent("input", keyCode, strKey, "");
            }

            // Line height is checked on every edit, and linechange carries the new count and the
            // view height as a JSON string in extData.
            if (null != editText && lineCount != editText.getLineCount()) {
                JSONObject params = new JSONObject();
                lineCount = editText.getLineCount();
                params.put("lineCount", lineCount);
                params.put("height", editText.getHeight());
                dispatchEvent("linechange", keyCode, strKey, params.toString());
            }
        } catch (Exception e) {
            RVLogger.w(android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
