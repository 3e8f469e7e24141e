/*
 * Hosts an emoticon panel that writes into the EditText given to setInputView. That field must be
 * set before any panel click, since both click paths use it. Tapping an emoticon inserts its key
 * at the cursor and has EmoticonParser cover that range with an image. Tapping the panel's delete
 * cell first tries deleteEmoticon; if that removes nothing, it sends a DEL key press so the field
 * deletes a character as a keyboard would.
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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.ui.emoticon.view.EmoticonPanel;

public class EmotionFragment extends Fragment {
    public static transient volatile IpChange $ipChange;
    private EditText editText;

    public void setInputView(EditText editText2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("add2906b", new Object[]{this, editText2});
        } else {
            this.editText = editText2;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without attaching. The root is cast to ViewGroup below, so the layout's root
        // must be one.
        View rootView = inflater.inflate(R.layout.im_emoticon_layout, container, false);
        addBasicDefaultEmotionPanel((ViewGroup) rootView);
        return rootView;
    }

    private void addBasicDefaultEmotionPanel(ViewGroup vg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1e3ec43", new Object[]{this, vg});
            return;
        }
        // 28 cells per page on the panel's 7 columns gives four rows, with the last cell kept for
        // delete.
        EmoticonPanel emotionPanel = new EmoticonPanel(vg.getContext(), 28);
        emotionPanel.setOnEmotionItemClickListener(new EmoticonPanel.OnEmotionItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(Emoticon e, boolean isDelegete) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6d98c47f", new Object[]{this, e, new Boolean(isDelegete)});
                } else if (isDelegete) {
                    if (!EmotionFragment.this.deleteEmoticon()) {
                        // A down event then an up event form one full key press for the field's
                        // own delete handling.
                        EmotionFragment.this.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        EmotionFragment.this.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    EmotionFragment.this.markTextToEmoticonInput(e);
                }
            }
        });
        emotionPanel.showCurrentPage();
        // -1 is MATCH_PARENT for both width and height.
        vg.addView(emotionPanel, new ViewGroup.LayoutParams(-1, -1));
    }

    private void markTextToEmoticonInput(Emoticon e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66be76ce", new Object[]{this, e});
            return;
        }
        int startIndex = this.editText.getSelectionStart();
        Editable editable = this.editText.getEditableText();
        // The end is computed from the cursor before inserting. Example: text "ab", cursor 1, key
        // length 4: the key goes in at 1, the span covers 1 to 5, and the cursor moves to 5.
        int endIndex = e.getKey().length() + startIndex;
        // A cursor at or past the end of the text, or none (-1), appends the key instead of
        // inserting it.
        if (startIndex < 0 || startIndex >= editable.length()) {
            editable.append(e.getKey());
        } else {
            editable.insert(startIndex, e.getKey());
        }
        EmoticonParser.linkEmotionForEditText(getContext(), this.editText, e, startIndex, endIndex);
        // Keeps setSelection from being given an index beyond the text, which would throw.
        if (endIndex <= this.editText.getEditableText().length()) {
            this.editText.setSelection(endIndex);
        }
    }

    /**
     * Returns true only when it removed text. lastEmoticonIndex scans the whole text, so only a
     * key that ends the text is found, wherever the cursor is. Example: "hi/:abc" with the cursor
     * at 7 and key start 2 deletes 2 to 7, leaving "hi". A false result makes the caller fall back
     * to a plain DEL key press.
     */
    public boolean deleteEmoticon() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("125a415c", new Object[]{this})).booleanValue();
        }
        Editable editable = this.editText.getText();
        if (editable == null || editable.length() <= 0) {
            return false;
        }
        String content = editable.toString();
        int selectionIndex = this.editText.getSelectionStart();
        int emoticonStart = EmoticonParser.lastEmoticonIndex(content);
        if (emoticonStart < 0) {
            return false;
        }
        // Removes from the key start up to the cursor. A cursor at or before the key start leaves
        // the text unchanged.
        if (emoticonStart >= 0 && emoticonStart < selectionIndex) {
            editable.delete(emoticonStart, selectionIndex);
            return true;
        }
        return false;
    }

    /**
     * Has no cases to match, so every call throws InstantReloadException naming the method string,
     * its hash and this class.
     */
    public static Object ipc$super(EmotionFragment emotionFragment, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/im/ui/emoticon/EmotionFragment"));
    }
}
