/*
 * Launches NewMainActivity as soon as it is created, then finishes at once, so it leaves no screen
 * of its own on the back stack.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milavan.commonsharelibrary.navigation.navtest.NewMainActivity;

/**
 * 用于作为透明的theme跳转activity
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

}
