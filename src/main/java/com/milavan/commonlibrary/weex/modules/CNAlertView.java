/*
 * Weex module that turns a JSON request from script into a native alert dialog and answers the
 * script through the given callback id. The annotated showAlert parses the JSON into an AlertModel
 * and, only when alertStyle is "style_common", passes it to the overload that builds the view: an
 * optional image, title and content, and up to two buttons chosen by style. Pressing a button
 * dismisses the dialog and replies with that button's key. Any other style, or an exception while
 * parsing or building, gets an immediate reply with a false flag and no result.
 */
package com.milavan.commonlibrary.weex.modules;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.view.AlertButtonModel;
import com.milavan.commonlibrary.view.AlertModel;
import com.milavan.commonlibrary.view.AlertResultModel;
import com.milavan.wireless.custom.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNAlertView extends WXModule {

    private static final String ALERT_STYLE_COMMON = "alertStyleCommon";//通用弹窗
    private static final String ALERT_STYLE = "alertStyle";//弹窗类型
    private static final String ALERT_STYLE_NORMAL = "normal";
    private static final String ALERT_STYLE_RECOMMEND = "recommend";

    /**
     * Holds the dialog from the latest showAlert call; each call replaces it without dismissing
     * the earlier one.
     */
    CustomDialog mCustomDialog;

    /**
     * Entry point called from script. Anything thrown while parsing, or while building and showing
     * the dialog, falls to the catch below, so the script still gets a reply.
     */
    @WXModuleAnno
    public void showAlert(String jsonArgs, String placeholder, final String callbackId) {
        try {
            AlertModel alertModel = JSON.parseObject(jsonArgs, AlertModel.class);
            // A null alertStyle throws here and is answered by the catch, the same as an unknown
            // style.
            if (alertModel.alertStyle.equals("style_common")) {
                showAlert(mWXSDKInstance.d(), alertModel, callbackId);
            } else {
                // Styles other than style_common show nothing and get the same reply the catch
                // sends: false, with no result map.
                WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            }
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * Builds and shows the dialog for a parsed model. A null model shows nothing and sends no
     * reply, and the reply for a shown dialog is sent only from a button's click listener.
     */
    public void showAlert(Context context, final AlertModel alertModel, final String callbackId) {
        if (alertModel != null) {
            AlertResultModel resultModel = new AlertResultModel();

            View view = LayoutInflater.from(mWXSDKInstance.d()).inflate(R.layout.libs_alert_common, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview);
            Button b1 = (Button) view.findViewById(R.id.button1);
            Button b2 = (Button) view.findViewById(R.id.button2);
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            TextView tv_content = (TextView) view.findViewById(R.id.content);
            if (!TextUtils.isEmpty(alertModel.alertImage)) {
                int width;
                int height;
                // Size rules: when both sizes are set they are used as given; when only one is set
                // it is used for both sides, so imageWidthPixel 200 with height 0 gives a 200 by
                // 200 square; when neither is set, the ImageView keeps the sizes from the inflated
                // layout.
                if (alertModel.imageWidthPixel != 0 && alertModel.imageHeightPixel != 0) {
                    width = alertModel.imageWidthPixel;
                    height = alertModel.imageHeightPixel;
                } else if (alertModel.imageWidthPixel != 0) {
                    width = alertModel.imageWidthPixel;
                    height = alertModel.imageWidthPixel;
                } else if (alertModel.imageHeightPixel != 0) {
                    width = alertModel.imageHeightPixel;
                    height = alertModel.imageHeightPixel;
                } else {
                    width = iv.getLayoutParams().width;
                    height = iv.getLayoutParams().height;
                }
                // New LinearLayout params replace the inflated ones, so any margins or weight from
                // the layout are dropped.
                iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                ImageLoader.getInstance().displayImage(alertModel.alertImage, iv);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(alertModel.alertTitle)) {
                tv_title.setText(alertModel.alertTitle);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(alertModel.alertContent)) {
                tv_content.setText(alertModel.alertContent);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // One-element array because the anonymous listeners need a final reference, but the
            // dialog is built only after them.
            final CustomDialog[] dialogHolder = new CustomDialog[1];
            // Each button goes to a slot by its style: recommend to button2, normal to button1,
            // and any other style is skipped. A later button with the same style overwrites the
            // earlier one's text and listener. A slot with no matching button keeps its layout
            // text, and no listener is set on it here.
            for (int i = 0; i < alertModel.buttons.size(); i++) {
                final AlertButtonModel buttonModel = alertModel.buttons.get(i);
                if(buttonModel.style.equals(ALERT_STYLE_RECOMMEND)){
                    b2.setText(buttonModel.title);
                    b2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The holder is read at click time, so it holds the dialog assigned
                            // below, which exists before the dialog can be shown and clicked.
                            dialogHolder[0].dismiss();
                            Map<String, Object> resultValue = new HashMap<>();
                            // The key tells the script which button was pressed, and the option is
                            // built with true, unlike the false used when no dialog is shown.
                            resultValue.put("key", buttonModel.key);
                            WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultValue, null, true, null));
                        }
                    });
                }else if(buttonModel.style.equals(ALERT_STYLE_NORMAL)){
                    b1.setText(buttonModel.title);
                    b1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same dismissal and key reply as the recommend button.
                            dialogHolder[0].dismiss();
                            Map<String, Object> resultValue = new HashMap<>();
                            resultValue.put("key", buttonModel.key);
                            WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultValue, null, true, null));
                        }
                    });
                }
            }
            mCustomDialog = new CustomDialog.Builder(mWXSDKInstance.d())
                    .setContentView(view)
                    .setNoPadding(true)
                    .setNoTitlebar(true)
                    .create();
            dialogHolder[0] = mCustomDialog;
            mCustomDialog.show();
        }
    }

}
