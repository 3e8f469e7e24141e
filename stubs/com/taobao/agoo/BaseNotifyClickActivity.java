/*
 * Stand-in for the maker's push SDK (agoo) screen that a vendor push channel opens when its
 * notification is clicked: the SDK hands the message of the intent that opened (or reopened) the
 * screen to onMessage. There is no vendor channel here; the intent is handed on as it came.
 */
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            onMessage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            onMessage(intent);
        }
    }

    /** The clicked message: its body and id are the intent's "body" and "id" extras. */
    public abstract void onMessage(Intent intent);
}
