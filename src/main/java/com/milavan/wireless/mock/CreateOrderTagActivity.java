/*
 * Lets a tester pick one of four order tags and stores the chosen code under the key ggtest in the
 * private preferences file postman. Each button writes a fixed string from "0" to "3" and then
 * shows a toast. The screen stays open, so the choice can be changed again.
 */
package com.milavan.wireless.mock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.milavan.wireless.utils.ToastUtil;

import unnamed.DevToolsResources;

public class CreateOrderTagActivity extends Activity {
    private Button mNormalTestTag;
    private Button mCpTestTag;
    private Button mNormalTag;
    private Button mNoDispatchTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DevToolsResources.layout.choose_create_order_tag_layout);
        findViewByIds();
        initClickListener();
    }

    private void findViewByIds() {
        mNormalTag = (Button) findViewById(DevToolsResources.id.normal_tag);
        mNormalTestTag = (Button) findViewById(DevToolsResources.id.normal_test_tag);
        mCpTestTag = (Button) findViewById(DevToolsResources.id.cp_test_tag);
        mNoDispatchTag = (Button) findViewById(DevToolsResources.id.no_dispatch_tag);
    }

    private void initClickListener() {
        // One shared listener serves all four buttons and tells them apart by view id. The toast
        // runs after the branch, so it shows for any click this listener receives.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == DevToolsResources.id.normal_tag) {
                    saveStorage("0");
                } else if (v.getId() == DevToolsResources.id.normal_test_tag) {
                    saveStorage("1");
                } else if (v.getId() == DevToolsResources.id.cp_test_tag) {
                    saveStorage("2");
                } else if (v.getId() == DevToolsResources.id.no_dispatch_tag) {
                    saveStorage("3");
                }
                ToastUtil.show(CreateOrderTagActivity.this, "设置成功");
            }
        };
        mNormalTag.setOnClickListener(o);
        mNormalTestTag.setOnClickListener(o);
        mCpTestTag.setOnClickListener(o);
        mNoDispatchTag.setOnClickListener(o);
    }

    /**
     * Each call overwrites the previous tag. apply updates the in-memory preferences at once and
     * writes to disk asynchronously.
     */
    private void saveStorage(String ggtest) {
        SharedPreferences sp = this.getSharedPreferences("postman", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("ggtest", ggtest);
        edit.apply();
    }
}
