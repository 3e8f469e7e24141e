/*
 * Hosts an emoticon panel that edits a caller-supplied EditText. Tapping an emoticon inserts its
 * key text at the cursor and has EmoticonParser link it. The panel's delete item and the hardware
 * delete key both first try to remove the emoticon EmoticonParser finds. setInputView must run
 * before the panel is used, since the handlers read the shared editText field.
 */
package com.milavan.wireless.im.ui.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.milavan.wireless.im.ui.emoticon.view.EmoticonPanel;

import unnamed.AppResources2;

public class EmoticonFragment extends Fragment {
    private EditText editText;

    public void setInputView(EditText editText) {
        this.editText = editText;
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the down half of a delete press is intercepted, and returning true consumes
                // it so the field does not also remove a character.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    return deleteEmoticon();

                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources2.d.im_emoticon_layout, container, false);
        addBasicDefaultEmotionPanel((ViewGroup) root);
        return root;
    }

    private void addBasicDefaultEmotionPanel(ViewGroup container) {
        EmoticonPanel panel = new EmoticonPanel(container.getContext(), 21);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.setOnEmotionItemClickListener(new EmoticonPanel.OnEmotionItemClickListener() {
            @Override
            public void onItemClick(Emoticon emoticon, boolean forwardEmptyEmotion) {
                if (forwardEmptyEmotion) {
                    if (!deleteEmoticon()) {
                        // When no emoticon was removed, a synthetic down/up delete pair makes the
                        // field do its ordinary single-character delete.
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    markTextToEmoticonInput(emoticon);
                }
            }
        });
        panel.showCurrentPage();
        container.addView(panel, params);
    }

    private void markTextToEmoticonInput(Emoticon emoticon) {
        int start = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        // End is taken from the cursor before insertion: cursor 3 and a four-character key give
        // the range 3 to 7.
        int end = start + emoticon.getKey().length();
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, emoticon.getKey());
        } else {
            editable.append(emoticon.getKey());
        }

        EmoticonParser.linkEmotionForEditText(getContext(), editText, emoticon, start, end);

        // Skips moving the cursor if end lies past the text, where setSelection would throw.
        if (end <= editText.getEditableText().length()) {
            editText.setSelection(end);
        }
    }

    private boolean deleteEmoticon() {
        Editable editable = editText.getText();
        // Returning false sends both callers on to a plain delete.
        if (editable == null || editable.length() <= 0) {
            return false;
        }
        String text = editable.toString();
        int cursor = editText.getSelectionStart();
        int start = EmoticonParser.lastEmoticonIndex(text);
        // Everything from the found start up to the cursor goes, so start 5 and cursor 9 removes
        // four characters.
        if (start >= 0 && start !=- 1 && start < cursor) {
            editable.delete(start, cursor);
            return true;
        }
        return false;
    }
}
