package com.milavan.wireless.im.ui.support;

import com.milavan.wireless.im.contact.Contact;

/**
 * Marks an "@name " mention in the text being written: the text it was made with, the member it
 * mentions, and where it stands. A mention counts only while the marked text is unchanged.
 */
public class ContactAtSpannable {
    private final CharSequence text;
    private final Contact contact;
    private final int start;
    private final int end;

    public ContactAtSpannable(CharSequence text, Contact contact, int start, int end) {
        this.text = text;
        this.contact = contact;
        this.start = start;
        this.end = end;
    }

    public CharSequence getText() {
        return text;
    }

    public Contact getContact() {
        return contact;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
