/*
 * Shows a panel of base emoticons under a chat input and edits the attached EditText through it.
 * setInputView must be called before the panel is used, since both the delete key and panel clicks
 * work on that field. Picking an emoticon inserts its text key at the cursor and covers it with an
 * image span via EmoticonParser. The delete button and the delete key first try to remove a whole
 * emoticon key, and otherwise fall back to a normal one-character delete.
 */
package com.milavan.wireless.wangxin.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.emoticon.view.EmoticonPanel;

public class EmoticonFragment extends Fragment {

    private EditText editText;

    public void setInputView(EditText editText) {
        this.editText = editText;
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of DEL is handled. A true result from deleteEmoticon consumes
                // the event so the default one-character delete does not also run; false lets it
                // run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return deleteEmoticon();
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wx_im_emoticon_layout, container, false);
        addBasicDefaultEmotionPanel((ViewGroup) v);
        return v;
    }

    private void addBasicDefaultEmotionPanel(ViewGroup parent) {
        EmoticonPanel panel = new EmoticonPanel(parent.getContext(), 21);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        panel.setOnEmotionItemClickListener(new EmoticonPanel.OnEmotionItemClickListener() {
            @Override
            public void onItemClick(Emoticon emoticon, boolean delBtn) {
                if (delBtn) {
                    if (!deleteEmoticon()) {
                        // When no whole emoticon was removed, a down/up DEL pair is dispatched so
                        // the EditText performs its own one-character backspace.
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    markTextToEmoticonInput(emoticon);
                }

            }
        });
        panel.showCurrentPage();

        parent.addView(panel, params);
    }

    private void markTextToEmoticonInput(Emoticon emoticon) {
        int selectionStart = editText.getSelectionStart();
        Editable text = editText.getEditableText();

        // Example: with the cursor at 2 in "hi" and a key of length 3, the span runs from 2 to 5.
        // A cursor at the end of the text is outside the insert range, so the key is appended
        // instead, ending at the same place.
        int selectionEnd = selectionStart + emoticon.getKey().length();
        if (selectionStart >= 0 && selectionStart < text.length()) {
            text.insert(selectionStart, emoticon.getKey());
        } else {
            text.append(emoticon.getKey());
        }

        EmoticonParser.applyEmoticonSpan(getContext(), editText,
                emoticon, selectionStart, selectionEnd);

        //当selectionEnd>editable.length()时setSelection会报异常
        if (selectionEnd <= editText.getEditableText().length()) {
            editText.setSelection(selectionEnd);
        }
    }


    /**
     * Checks only whether the whole text ends with a base emoticon key. When that key starts before
     * the cursor, the text from the key start to the cursor is removed and true is
     * returned.
     */
    private boolean deleteEmoticon() {
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            String text = editable.toString();
            int selectionEnd = editText.getSelectionStart();
            int startIndex = EmoticonParser.lastEmoticonIndex(text);
            if (startIndex < 0) {
                return false;
            } else if (startIndex >= 0 && startIndex < selectionEnd) {
                editable.delete(startIndex, selectionEnd);
                return true;
            }
        }
        return false;
    }
}
