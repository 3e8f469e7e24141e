/*
 * Shows a native dialog described by a web page's JSON and reports which button the user pressed.
 * execute accepts only "showAlert". It parses params into an AlertModel and requires alertStyle
 * "style_common"; any other style or a parsing exception is answered with an error. showAlert
 * inflates a layout, fills the optional image, title and content, and binds the buttons by their
 * style. A click dismisses the dialog, answers the callback with the button's key and fires
 * "cnDialogButtonPressed" with the same string. The dialog is created after the listeners, which
 * reach it through a one-element holder.
 */
package com.milavan.wireless.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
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
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.weex.model.AlertModel;
import com.milavan.wireless.weex.model.AlertResultModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class CNAlertViewUtils extends WVApiPlugin {

    private final String TAG = this.getClass().getSimpleName();

    private BaseWebViewActivity mActivity;

    private final String ACTION = "showAlert";
    private final String WEB_CALLBACK = "cnDialogButtonPressed";

    private static final String ALERT_STYLE = "alertStyle";
    private static final String ALERT_STYLE_COMMON = "alertStyleCommon";
    private static final String ALERT_STYLE_RECOMMEND = "recommend";
    private static final String ALERT_STYLE_NORMAL = "normal";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity != null) {
            if (ACTION.equals(action)) {
                LOG.i(TAG, "CNAlertViewUtils," + action);
                try {
                    AlertModel alertModel = JSON.parseObject(params, AlertModel.class);
                    // A null model or a null alertStyle throws here, and the catch below reports
                    // it as an error, as it does for any exception thrown inside showAlert.
                    if (alertModel.alertStyle.equals("style_common")) {
                        showAlert(mActivity, alertModel, callback);
                    } else {
                        callback.error("alertStyle error");
                    }
                } catch (Exception e) {
                    callback.error("model json Exception :e," + e);
                }
                // Returns true after an error as well, so the bridge treats the action as handled
                // whether or not a dialog appeared.
                return true;
            }
        }
        return false;
    }


    /**
     * Preconditions are that alertModel.buttons is non-null and that every button has a non-null
     * style. From execute, a violation is caught and reported as an error. Only the styles
     * "recommend" and "normal" produce a button; others are skipped.
     */
    public void showAlert(Context context, final AlertModel alertModel, final WVCallBackContext callback) {
        if (alertModel != null) {
            final AlertResultModel alertResultModel = new AlertResultModel();
            // Anonymous listeners can capture only final locals, so the dialog, which is built
            // after them, is passed through this array.
            final CustomDialog[] dialogHolder = new CustomDialog[1];

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.weex_alert_common, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            final Button normalButton = (Button) view.findViewById(R.id.button1);
            final Button recommendButton = (Button) view.findViewById(R.id.button2);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView content = (TextView) view.findViewById(R.id.content);

            if (!TextUtils.isEmpty(alertModel.alertImage)) {
                ImageLoader.getInstance().displayImage(alertModel.alertImage, imageView);
                imageView.setVisibility(View.VISIBLE);

                int imageWidth = 0;
                int imageHeight = 0;
                // Example: width 120 and height 0 gives a 120 by 120 square, and both 0 keeps the
                // width and height already set in the layout. A single given side is always used
                // for both sides.
                if (alertModel.imageWidthPixel != 0 && alertModel.imageHeightPixel != 0) {
                    imageWidth = alertModel.imageWidthPixel;
                    imageHeight = alertModel.imageHeightPixel;
                } else if (alertModel.imageWidthPixel != 0) {
                    imageWidth = alertModel.imageWidthPixel;
                    imageHeight = alertModel.imageWidthPixel;
                } else if (alertModel.imageHeightPixel != 0) {
                    imageWidth = alertModel.imageHeightPixel;
                    imageHeight = alertModel.imageHeightPixel;
                } else {
                    imageWidth = imageView.getLayoutParams().width;
                    imageHeight = imageView.getLayoutParams().height;
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                imageView.setLayoutParams(layoutParams);

                ImageLoader.getInstance().displayImage(alertModel.alertImage, imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(alertModel.alertTitle)) {
                title.setText(alertModel.alertTitle);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(alertModel.alertContent)) {
                content.setText(alertModel.alertContent);
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            // Both buttons start hidden, so a button appears only when a matching entry exists.
            normalButton.setVisibility(View.GONE);
            recommendButton.setVisibility(View.GONE);
            // If two entries share a style, the later one overwrites that button's text and
            // listener, so at most one normal and one recommend button are shown. Example: [normal
            // "Cancel", recommend "OK"] shows both.
            for (int j = 0; j < alertModel.buttons.size(); j++) {
                final AlertButtonModel alertButtonModel = alertModel.buttons.get(j);
                if (alertButtonModel.style.equals(ALERT_STYLE_RECOMMEND)) {
                    recommendButton.setVisibility(View.VISIBLE);
                    recommendButton.setText(alertButtonModel.title);

                    recommendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the answer is sent, so the page never
                            // sees a result while the dialog is still visible.
                            dialogHolder[0].dismiss();

                            Map<String, Object> resultMap = new HashMap<String, Object>();
                            resultMap.put("key", alertButtonModel.key);
                            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
                            // Only the pressed button's key goes back. The same string also fires
                            // as a web event.
                            callback.success(result);
                            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, result);
                        }
                    });
                } else if (alertButtonModel.style.equals(ALERT_STYLE_NORMAL)) {
                    normalButton.setVisibility(View.VISIBLE);
                    normalButton.setText(alertButtonModel.title);
                    normalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Performs the same dismiss-then-answer sequence as the recommend
                            // button, with this entry's key.
                            dialogHolder[0].dismiss();

                            Map<String, Object> resultMap = new HashMap<String, Object>();
                            resultMap.put("key", alertButtonModel.key);
                            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
                            callback.success(result);
                            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, result);
                        }
                    });
                }
            }

            // The click listeners read dialogHolder when a button is clicked, not when they are
            // created. That is why the dialog can be assigned here, after the listeners were set.
            mCustomDialog = dialogHolder[0] = new CustomDialog.Builder(context)
                    .setContentView(view)
                    .setNoPadding(true)
                    .setNoTitlebar(true)
                    .create();
            // The dialog is shown only after all views and listeners are set up.
            mCustomDialog.show();
        }
    }

    /**
     * This field holds the most recently shown dialog. Each showAlert call replaces
     * it.
     */
    CustomDialog mCustomDialog;

}
