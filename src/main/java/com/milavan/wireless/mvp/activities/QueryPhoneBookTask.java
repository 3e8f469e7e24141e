/*
 * Reads the device's contacts off the main thread and appends them, as name and phone pairs, to a
 * list the caller supplies. doInBackground runs queryContacts with the first Context passed to
 * execute, filling queriedContacts. onPostExecute then copies those entries into resultList on the
 * main thread. Both lists belong to the caller and are passed in through the constructor.
 */
package com.milavan.wireless.mvp.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.milavan.wireless.mtop.datamodel.ContactBookUserInfo;

import java.util.List;

/**
 * 异步查询当前联系人信息的任务
 *
 */
class QueryPhoneBookTask extends AsyncTask<Context, Integer, Void> {

    // 存储查询结果
    private List<ContactBookUserInfo> queriedContacts;
    // 最终数据容器
    private List<ContactBookUserInfo> resultList;

    public QueryPhoneBookTask(List<ContactBookUserInfo> queriedContacts, List<ContactBookUserInfo> resultList) {
        this.queriedContacts = queriedContacts;
        this.resultList = resultList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Context... params) {
        return queryContacts(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        publishResults(v);
    }

    /**
     * Walks contacts in primary sort-key order, skipping any with an empty display name or no
     * phone number, then queries the phone rows of each remaining contact by its id. Each number
     * becomes its own entry, so a contact with two numbers adds two entries with the same name. At
     * least one Context is needed, and both cursors are closed after use.
     */
    protected Void queryContacts(Context... params) {
        ContentResolver cr = params[0].getContentResolver();

        if (cr != null) {
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY);

            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    if (!TextUtils.isEmpty(name)) {
                        if (Integer.parseInt(cur.getString(
                                cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                                    null, null);

                            while (pCur != null && pCur.moveToNext()) {
                                String phoneNo = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));

                                ContactBookUserInfo userInfo = new ContactBookUserInfo();
                                userInfo.name = name;
                                userInfo.phone = phoneNo;
                                queriedContacts.add(userInfo);
                            }

                            if (pCur != null) {
                                pCur.close();
                            }
                        }
                    }
                }
            }

            if (cur != null) {
                cur.close();
            }
        }

        return null;
    }

    /**
     * Runs on the main thread after the query. AsyncTask's own onPostExecute does nothing, and the
     * entries are appended to whatever resultList already holds rather than replacing it.
     */
    protected void publishResults(Void v) {
        super.onPostExecute(v);

        // 实现合并两个list
        resultList.addAll(queriedContacts);
    }

}
