/*
 * Lets a script caller pick one phone contact and receive its name and number. choosePhoneContact
 * first asks for the contacts read permission. On grant, choose registers a ContactsReceiver on
 * the local broadcast manager and launches the system picker from the hosting Activity with
 * request code 1. The receiver expects the activity result to be relayed as a local broadcast
 * carrying request code, result code and result URI extras. It unregisters itself, takes the URI's
 * last path segment as a phone row id and looks it up through getPhoneContacts. The callback then
 * gets a success map with name and phone, or a failure map.
 */
package com.taobao.windmill.api.basic.contact;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BridgeCallback;
import com.milavan.wireless.runtimepermission.PermissionRequest;

public class ContactBridge extends JSBridge{
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String TAG = "ContactBridge";
    /**
     * Tags the picker launch so ContactsReceiver can tell its own result apart from other relayed
     * activity results.
     */
    private static final int REQUEST_PICK_PHONE = 1;

    /**
     * Column order matters: getPhoneContacts reads index 0 as the name and index 1 as the number.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, //联系人显示名称
            ContactsContract.CommonDataKinds.Phone.NUMBER     //电话号码
    };

    @JSBridgeMethod
    public void choosePhoneContact(final Map<String,Object> params, final BridgeCallback jsInvokeContext){
        try {
            // On denial the caller gets a failure map whose msg is NO_PERMISSION; the picker is
            // opened only from the granted branch.
            PermissionRequest.create(jsInvokeContext.getContext(),
                    new String[]{Manifest.permission.READ_CONTACTS})
                    .onGranted(new Runnable() {
                        @Override
                        public void run() {
                            choose(params, jsInvokeContext);
                        }
                    })
                    .onDenied(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> failMap = new HashMap<>();
                            failMap.put("msg", "NO_PERMISSION");
                            jsInvokeContext.failed(failMap);
                        }
                    })
                    .execute();
        } catch (Exception e){
        }
    }

    /**
     * Only an Activity context can start the picker for a result. For any other context nothing is
     * registered and the callback is never answered.
     */
    private void choose(Map<String, Object> params, BridgeCallback jsInvokeContext) {
        Context context = jsInvokeContext.getContext();
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        if (context instanceof Activity) {
            ContactsReceiver receiver = new ContactsReceiver(jsInvokeContext);
            // The receiver is registered before the launch, so the relayed result cannot arrive
            // while nothing is listening.
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(receiver,
                            new IntentFilter("windmill.ACTION_ON_ACTIVITY_RESULT_FILTER"));
            try {
                ((Activity) context).startActivityForResult(intent, REQUEST_PICK_PHONE);
            } catch (Exception e) {
                Log.e(TAG, "open pick activity fail, " + e.getMessage());
                // Unregistered again when the launch throws, since no result will be relayed for
                // it; the caller then gets an empty failure map.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                Map<String, Object> failMap = new HashMap<>();
                jsInvokeContext.failed(failMap);
            }
        }
    }

    /**
     * Holds one result row. When built by getPhoneContacts, either field may be null or empty, but
     * not both.
     */
    class PhoneContact{
        String name;
        String number;

        private PhoneContact() {}
    }

    /**
     * One receiver per pick request, bound to that request's callback so the answer goes back to
     * the script call that opened the picker.
     */
    class ContactsReceiver extends BroadcastReceiver {

        BridgeCallback invokeContext;

        ContactsReceiver(BridgeCallback jsInvokeContext){
            this.invokeContext = jsInvokeContext;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Map<String, Object> failMap = new HashMap<>();

            // Missing extras default to 0, which matches neither REQUEST_PICK_PHONE nor RESULT_OK.
            int requestCode = intent.getIntExtra("windmill.ACTION_request_code", 0);
            int resultCode = intent.getIntExtra("windmill.ACTION_result_code", 0);

            // Broadcasts with another request code are ignored and the receiver stays registered
            // for the pick result.
            if(requestCode==REQUEST_PICK_PHONE){
                // remember to unregister
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                if(resultCode==Activity.RESULT_OK){
                    // A cancelled or failed pick skips this block and falls through to the failure
                    // at the end.
                    if (TextUtils.isEmpty(intent.getStringExtra("windmill.ACTION_result_uri"))) {
                        invokeContext.failed(failMap);
                        return;
                    }

                    Uri resultUri = null;
                    // A parse exception leaves resultUri null, which is reported as a failure just
                    // below.
                    try {
                        resultUri = Uri.parse(intent.getStringExtra("windmill.ACTION_result_uri"));
                    } catch (Exception e) {

                    }

                    if (resultUri == null) {
                        invokeContext.failed(failMap);
                        return;
                    }

                    String contactRawId;

                    // For a picked URI whose last segment is 42, contactRawId is 42, and it is
                    // matched against the phone row _ID.
                    contactRawId = resultUri.getLastPathSegment();
                    if(!TextUtils.isEmpty(contactRawId)){
                        List<PhoneContact> resultList =
                                getPhoneContacts(context,contactRawId,null,null);
                        // A null list (query error or null cursor) and an empty list (no matching
                        // row) both end in failure. Only the first row is used.
                        if(resultList!=null&&(!resultList.isEmpty())){
                            PhoneContact phoneContact = resultList.get(0);

                            // A row that has a name but no number is not returned as success.
                            if (!TextUtils.isEmpty(phoneContact.number)) {
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("name", phoneContact.name);
                                resultMap.put("phone", phoneContact.number);

                                invokeContext.success(resultMap);
                                return;
                            }
                        }
                    }
                }
                invokeContext.failed(failMap);
            }
        }

    }

    /**
     *
     * @param context       上下文对象
     * @param rawId    联系人的ID
     */
    private List<PhoneContact> getPhoneContacts(Context context,String rawId,String name,String number) {
        // Filters by rawId when one is given; otherwise it builds LIKE filters from name and
        // number, wrapping each in % so a fragment anywhere in the column matches. Returns null on
        // a null cursor or any query error, and otherwise a list that may be empty.
        Cursor phoneCursor = null;
        List<PhoneContact> results = new ArrayList<>();
        try {
            String where;
            String[] queryArgs = null;
            // rawId takes priority, so name and number are ignored whenever it is non-empty, as in
            // the receiver's call.
            if (!TextUtils.isEmpty(rawId)) {
                where = ContactsContract.CommonDataKinds.Phone._ID + "= ?";
                queryArgs = new String[]{rawId};
            } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                where = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        + " like ? AND "
                        + ContactsContract.CommonDataKinds.Phone.NUMBER
                        + " like ?";
                queryArgs = new String[]{"%" + name + "%", "%" + number + "%"};
            } else if (!TextUtils.isEmpty(name)) {
                where = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        + " like ?";
                queryArgs = new String[]{"%" + name + "%"};
            } else {
                where = ContactsContract.CommonDataKinds.Phone.NUMBER
                        + " like ?";
                queryArgs = new String[]{"%" + number + "%"};
            }

            phoneCursor = context.getContentResolver().query(      // 得到手机号码
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONES_PROJECTION,
                    where,      // 查询条件
                    queryArgs,      // 条件参数
                    null
            );
            if (phoneCursor == null) {
                Log.w(TAG, "cursor is null.");
                return null;
            }

            Log.d(TAG, "find contacts record " + phoneCursor.getCount());
            while (phoneCursor.moveToNext()) {
                String displayName = phoneCursor.getString(0);
                String phoneNumber = phoneCursor.getString(1);
                // Rows where both columns are empty are skipped, though they are still logged
                // below.
                if (!TextUtils.isEmpty(displayName) || !TextUtils.isEmpty(phoneNumber)) {
                    PhoneContact phoneContact = new PhoneContact();
                    phoneContact.name = displayName;
                    phoneContact.number = phoneNumber;

                    results.add(phoneContact);
                }
                Log.d(TAG, "displayName: " + displayName + " phoneNumber: " + phoneNumber);
            }
        } catch (Exception e) {
            Log.e(TAG, "query phone error, " + e.getMessage());
            return null;
        } finally {
            // Closed in finally so the cursor is released on both the normal path and the
            // exception path.
            if (phoneCursor != null) {
                try {
                    phoneCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return results;
    }

}
