package com.milavan.wireless.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.milavan.wireless.components.contacts.CNFrequentContacts;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.FrequentContactsStore;

/**
 * The contacts the contact pages list: the frequent contacts that the contact sync topic keeps,
 * and a contact's photo from the phone's address book.
 */
public class CNContactsDAO {

    public static List<CNFrequentContacts> queryFrequentContacts(Context context) {
        return FrequentContactsStore.getContacts(context);
    }

    /** The photo of the address book contact with this id, or null when it has none. */
    public static Bitmap queryContactsAvatar(Context context, String contactsId) {
        if (context == null || TextUtils.isEmpty(contactsId)) {
            return null;
        }
        Uri uri;
        try {
            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactsId));
        } catch (NumberFormatException e) {
            return null;
        }
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
