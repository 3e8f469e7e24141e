package com.milavan.wireless.packagelist.assistant.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.im.view.BaseImConversationView;
import com.milavan.wireless.packagelist.assistant.PackageAssistantPresenter;

/**
 * The assistant's picture import card ("guoguo_package_assistant_import_upload"): a line that asks
 * for pictures of package labels and a button that opens the image picker through the presenter
 * found under "jsContext" in the conversation's context map.
 */
public class PackagePictureUploadView extends BaseImConversationView {

    private static final String CONTEXT_KEY_PRESENTER = "jsContext";

    public PackagePictureUploadView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView tip = new TextView(context);
        tip.setText("上传快递面单照片，帮你识别运单号并找到包裹");
        tip.setTextColor(Color.parseColor("#333333"));
        content.addView(tip);

        TextView upload = new TextView(context);
        upload.setText("上传图片");
        upload.setTextColor(Color.WHITE);
        upload.setBackgroundColor(Color.parseColor("#FF6A00"));
        upload.setGravity(Gravity.CENTER);
        upload.setPadding(padding, padding / 2, padding, padding / 2);
        upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadClick();
            }
        });
        LinearLayout.LayoutParams uploadParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        uploadParams.topMargin = padding;
        content.addView(upload, uploadParams);

        addView(content);
    }

    private void onUploadClick() {
        Object presenter = mImContextMap == null ? null : mImContextMap.get(CONTEXT_KEY_PRESENTER);
        if (presenter instanceof PackageAssistantPresenter) {
            JSONObject tapEvent = new JSONObject();
            tapEvent.put("action", PackageAssistantPresenter.ACTION_SELECT_IMAGE);
            ((PackageAssistantPresenter) presenter).handleTapEvent(tapEvent);
        }
    }
}
