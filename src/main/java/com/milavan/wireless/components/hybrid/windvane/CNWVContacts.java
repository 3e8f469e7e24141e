package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * The web's contacts call ("choose"): opens the phone's contact picker and gives the page the
 * picked name and phone number; a cancelled pick is a failure.
 */
public class CNWVContacts extends WVApiPlugin {
    private final String CHOOSE_ACTION = "choose";
    private static final int REQUEST_CODE_CHOOSE = 0x5743;

    private WVCallBackContext mCallback;

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!CHOOSE_ACTION.equals(action) || !(mContext instanceof Activity)) {
            return false;
        }
        mCallback = callbackContext;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_CHOOSE || mCallback == null) {
            return;
        }
        WVCallBackContext callback = mCallback;
        mCallback = null;
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.error();
            return;
        }
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                callback.error();
                return;
            }
            WVResult result = new WVResult();
            result.addData("name", cursor.getString(0));
            result.addData("phone", cursor.getString(1));
            callback.success(result);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
