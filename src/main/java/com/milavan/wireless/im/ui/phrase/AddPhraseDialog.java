/*
 * Collects one short text phrase in a dialog. Each text edit refreshes a counter showing the
 * trimmed length out of 30. OK rejects blank input and input holding any character from the emoji
 * ranges; otherwise it passes the untrimmed text to the listener. Cancel dismisses the dialog.
 * Call setListener before the user taps OK, because with no listener OK does nothing, and OK never
 * dismisses the dialog itself. Each method checks the $ipChange hook first, and ipc$super with
 * super$onCreate lets that hook reach AlertDialog.onCreate.
 */
package com.milavan.wireless.im.ui.phrase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.util.regex.Pattern;

public class AddPhraseDialog extends AlertDialog implements TextWatcher {
    public static transient volatile IpChange $ipChange;

    private EditText editText;
    /**
     * The 30 is only display text; nothing in this class stops longer input.
     */
    private final String formatTemplate = "%s/30";
    private TextView txtCount;
    private OnOKClickListener listener;

    /**
     * Matches one code point in U+1F000–U+1F7FF (written as surrogate-pair ranges) or in
     * U+2600–U+27FF. Because isEmoji uses find, a single such character anywhere rejects the whole
     * phrase.
     */
    private static final Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public AddPhraseDialog(Context context) {
        super(context);
    }

    public void setListener(OnOKClickListener listener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a7439163", new Object[]{this, listener});
            return;
        }


        this.listener = listener;
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }


        // super.onCreate runs first because AlertDialog can set these window flags while it is
        // created. Clearing them afterwards lets the EditText take focus and raise the soft
        // keyboard.
        super.onCreate(savedInstanceState);
        //clear soft input flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(R.layout.im_phrase_add_dialog);

        editText = (EditText) findViewById(R.id.txtInput);
        // Registering the dialog as watcher routes every edit to afterTextChanged, which rewrites
        // txtCount.
        editText.addTextChangedListener(this);
        txtCount = (TextView) findViewById(R.id.txtCount);
        findViewById(R.id.txtOK).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

           @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }


                // With no listener set, tapping OK does nothing at all, not even the checks below.
                if (listener != null) {
                    // Only the blank check trims. The delivered value keeps its spaces, so " hi "
                    // passes and reaches the listener as " hi ".
                    String value = String.valueOf(editText.getText());
                    if (TextUtils.isEmpty(value.trim())) {
                        Toast.makeText(getContext(), "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any match from emojiPattern blocks the phrase and shows a toast; "ok ☀" is
                    // rejected because U+2600 is in range.
                    if (isEmoji(value)) {
                        Toast.makeText(getContext(), "暂不支持添加该表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog stays open here; closing it is left to the listener.
                    listener.onClick(value);
                }
            }
        });
        findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

           @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }


                dismiss();
            }
        });
    }

   @Override
    public void afterTextChanged(Editable s) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("77fdbb29", new Object[]{this, s});
            return;
        }


        // Any exception in the block is swallowed, so the counter just keeps its previous text.
        try {
            String value = s.toString().trim();
            // Counts the trimmed length in UTF-16 units: "  hello " shows "5/30", and a character
            // written as a surrogate pair counts as 2.
            value = String.format(formatTemplate, value.length());
            txtCount.setText(value);
        } catch (Throwable e) {

        }
    }

    private boolean isEmoji(String content) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("4ad692d1", new Object[]{this, content});
        }

        return emojiPattern.matcher(content).find();
    }

    /**
     * Routes a hook call to a superclass method by comparing only the hash of name. The single
     * known hash reaches super$onCreate with args[0] as the Bundle, and every other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AddPhraseDialog dialog, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/phrase/AddPhraseDialog"));
        }
        dialog.super$onCreate((Bundle) args[0]);
        return null;
    }

   @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // There is no return after the hook call, so the empty body still runs; neither path
            // does anything else here.
            change.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
        }

    }

   @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
        }

    }


    /**
     * Receives the raw phrase text after it passes the blank and emoji checks.
     */
    public interface OnOKClickListener {
        void onClick(String phrase);
    }

    /**
     * Gives the static ipc$super a way to reach AlertDialog.onCreate, which it cannot call through
     * super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
