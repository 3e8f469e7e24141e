package com.milavan.wireless.contacts;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.contacts.CNContacts;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNContactsServiceUploadContactsRequest;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the phone's contacts of the logged-in user to the server, once per start by the login
 * receiver (only when the config switch allows it). The user comes in the intent's
 * "contacts_upload_exchange_wrap" extra.
 */
public class CNContactsUpload extends IntentService {

    private static final String TAG = "CNContactsUpload";

    /** Who the contacts belong to: the user id and the device's utdid. */
    public static class ExchangeWrap implements Serializable {
        public String userId;
        public String utdId;
    }

    public CNContactsUpload() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ExchangeWrap wrap = intent == null ? null
                : (ExchangeWrap) intent.getSerializableExtra("contacts_upload_exchange_wrap");
        if (wrap == null) {
            return;
        }
        List<CNContacts> contacts = readContacts();
        if (contacts.isEmpty()) {
            return;
        }
        MtopCnwirelessCNContactsServiceUploadContactsRequest request = new MtopCnwirelessCNContactsServiceUploadContactsRequest();
        request.setUserId(wrap.userId);
        request.setUtdId(wrap.utdId);
        request.setContacts(JSON.toJSONString(contacts));
        MtopResponse response = RemoteBusiness.build(this, request, null).syncRequest();
        if (response == null || !response.isApiSuccess()) {
            Log.w(TAG, "upload failed: " + (response == null ? null : response.getRetCode()));
        }
    }

    /** One entry per contact, with all its numbers. */
    private List<CNContacts> readContacts() {
        Map<String, CNContacts> byId = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                CNContacts contact = byId.get(id);
                if (contact == null) {
                    contact = new CNContacts();
                    contact.id = id;
                    contact.firstName = cursor.getString(1);
                    byId.put(id, contact);
                }
                contact.phones.add(cursor.getString(2));
            }
        } catch (SecurityException e) {
            // No permission to read contacts: nothing to send.
            Log.w(TAG, "no contacts permission", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(byId.values());
    }
}
