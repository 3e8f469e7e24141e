package com.milavan.wireless.contacts;

import android.content.Context;

import unnamed.ContactsManager;

/**
 * The phone's contacts as the app shows them beside phone numbers (ContactsManager): read after
 * login and when the sync topics start, dropped at logout.
 */
public class CNContactsDownload {

    public static void init(Context context) {
        ContactsManager.getInstance().loadData();
    }

    public static void destroy() {
        ContactsManager.getInstance().clear();
    }
}
