/*
 * Screen where the user picks a contact and an address, then sends a ding request for the mail
 * number and carrier code passed in by the launching intent. onCreate attaches a BangPresenter,
 * reads the intent extras and builds the views. The contact and address rows open other screens
 * for a result, and onActivityResult copies the returned values into fields and text views. The
 * send button checks the phone, builds a DingInfo with the address wrapped as JSON in its feature,
 * hands it to the presenter, saves the name and phone to shared preferences, and closes the
 * screen.
 */
package com.milavan.wireless.mvp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.DingInfo;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AppResources;
import unnamed.BangPresenter;
import unnamed.BangView;
import unnamed.BasePresenter;

public class BangActivity extends BaseActivity implements BangView {
    private TitleBarView mTitle;
    private LinearLayout mContactLayout;
    private LinearLayout mAddressLayout;
    private TextView mName;
    private TextView mAddress;
    private Button mSend;

    private String mContactHint;
    private String mAddressHint;

    private BangPresenter mPresenter;

    /**
     * These start empty, but initViews overwrites them with the values last saved in shared
     * preferences.
     */
    private String mDingName = "";
    private String mDingPhone = "";
    private String mDingMailNo;
    private String mDingCpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.bang_activity);

        mPresenter = new BangPresenter();
        mPresenter.attachView(this);

        // If an extra is absent, getStringExtra gives null, and that null is carried into the
        // DingInfo.
        mDingMailNo = getIntent().getStringExtra("mailno");
        mDingCpCode = getIntent().getStringExtra("cpcode");


        initViews();
    }

    private void initViews() {
        mTitle = (TitleBarView) findViewById(AppResources.ViewIds.title);
        mContactLayout = (LinearLayout) findViewById(AppResources.ViewIds.contact_layout);
        mAddressLayout = (LinearLayout) findViewById(AppResources.ViewIds.address_layout);
        mName = (TextView) findViewById(AppResources.ViewIds.name);
        mAddress = (TextView) findViewById(AppResources.ViewIds.address);
        mSend = (Button) findViewById(AppResources.ViewIds.send);

        mTitle.setTitle("bang我取快递");

        // The remote switch string is parsed as a JSON map. If parsing throws or yields null, the
        // exception is swallowed and neither hint is applied.
        String bangSwitch = OrangeConfigInitDataUtils.getBangSwitch("");
        try {
            HashMap<String, String> map = JSON.parseObject(bangSwitch, HashMap.class);
            // A missing or empty value becomes an empty hint.
            mContactHint = TextUtils.isEmpty(map.get("contact_hint")) ? "" : map.get("contact_hint");
            mAddressHint = TextUtils.isEmpty(map.get("address_hint")) ? "" : map.get("address_hint");
            mName.setHint(mContactHint);
            mAddress.setHint(mAddressHint);
        } catch (Exception ignored) {
        }

        mContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BangActivity.this, ContactActivity.class);
                // Request code 1 marks a contact pick and code 2 an address pick; onActivityResult
                // switches on these.
                startActivityForResult(intent, 1);
            }
        });

        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BangActivity.this, BangSelectAddressActivity.class);
                startActivityForResult(intent, 2);
            }
        });


        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check covers only presence and a minimum length of 11 characters: a 10-digit
                // number is rejected, while any string of 11 or more characters passes.
                if (TextUtils.isEmpty(mDingPhone)) {
                    ToastUtil.show(BangActivity.this, "请选择联系人");
                } else if (mDingPhone.length() < 11) {
                    ToastUtil.show(BangActivity.this, "请选择合法的手机号码");
                } else {

                    DingInfo dingInfo = new DingInfo();
                    dingInfo.setName(mDingName);
                    dingInfo.setMobile(mDingPhone);
                    dingInfo.setMailNo(mDingMailNo);
                    dingInfo.setCpCode(mDingCpCode);

                    // The address text is wrapped as a one-key JSON object: for example, "Room 3"
                    // becomes {"address":"Room 3"}.
                    String address = JSON.toJSONString(Collections.singletonMap("address", mAddress.getText().toString()));
                    dingInfo.setFeature(address);

                    // The request is handed off and the screen finishes right away, without
                    // waiting for the presenter's outcome.
                    mPresenter.sendDing(dingInfo);

                    // Saving these makes them the prefilled contact the next time this screen
                    // opens.
                    SharedPreUtils.getInstance().setDingName(mDingName);
                    SharedPreUtils.getInstance().setDingPhone(mDingPhone);

                    finish();
                }
            }
        });

        // These reads run after the listeners are set but before any click, so the last sent
        // contact is reused unless the user picks another.
        mDingName = SharedPreUtils.getInstance().getDingName();
        mDingPhone = SharedPreUtils.getInstance().getDingPhone();

        // Only the saved name is shown here, whereas a fresh pick shows the name and phone
        // together.
        mName.setText(mDingName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other result code, such as a cancelled pick, leaves the fields unchanged.
                if (resultCode == RESULT_OK) {
                    mDingName = data.getStringExtra("name");
                    mDingPhone = data.getStringExtra("phone");

                    mName.setText(mDingName + " " + mDingPhone);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String address = data.getStringExtra("address");
                    mAddress.setText(address);
                }
                break;
        }
    }

    /**
     * The chosen entry updates mDingPhone but not the displayed text.
     */
    private void showSelectPhoneDialog(final ArrayList<String> phoneList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(phoneList.toArray(new String[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDingPhone = phoneList.get(which);
            }
        });
        builder.show();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
