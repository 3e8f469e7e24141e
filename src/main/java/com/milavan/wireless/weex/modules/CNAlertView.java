/*
 * Shows a native alert dialog for a Weex page and reports which button was tapped. The annotated
 * showAlert parses config into an AlertModel and accepts only the "style_common" style, reporting
 * failure for any other. The overload inflates a layout and shows the image, title and content
 * only where their values are non-empty. It then wires up to two buttons by style. A tap dismisses
 * the dialog and sends the button's key to the JS callback.
 */
package com.milavan.wireless.weex.modules;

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
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.weex.model.AlertModel;
import com.milavan.wireless.weex.model.AlertResultModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNAlertView extends WXModule {

    /**
     * Holds the most recently shown dialog. The button handlers dismiss the dialog they belong to
     * when clicked.
     */
    CustomDialog mCustomDialog;
    private static final String ALERT_STYLE = "alertStyle";
    private static final String ALERT_STYLE_COMMON = "alertStyleCommon";
    /**
     * Button styles: "normal" fills button1 and "recommend" fills button2; buttons with any other
     * style are ignored.
     */
    private static final String ALERT_STYLE_NORMAL = "normal";
    private static final String ALERT_STYLE_RECOMMEND = "recommend";

    @WXModuleAnno
    public void showAlert(String config, String configData, String jsCallback) {

        try {
            AlertModel model = JSON.parseObject(config, AlertModel.class);
            // A null alertStyle throws here and falls into the catch, so it is reported as failure
            // just like an unknown style.
            if (model.alertStyle.equals("style_common")){
                this.showAlert(mWXSDKInstance.getContext(), model, jsCallback);
            } else {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                        , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            }
        } catch (Exception ex) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void showAlert(Context context,AlertModel model, final String callback){
        // A null model returns without showing anything or sending a callback.
        if (model == null){
            return;
        }

        final AlertResultModel resultModel = new AlertResultModel();
        View contentView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.weex_alert_common, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.imageview);
        final Button button1 = (Button) contentView.findViewById(R.id.button1);
        final Button button2 = (Button) contentView.findViewById(R.id.button2);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        /*
         *判断图片的宽和高度是否设定数值，分别按照不同的情况进行了处理
         */
        if (!TextUtils.isEmpty(model.alertImage)){
            int imageWidth;
            int imageHeight;
            // If only one dimension is set, the image becomes a square of that size; for example,
            // width 120 and height 0 gives 120 by 120. With neither set, the layout's own sizes
            // are kept, and with both set, both are used.
            if (model.imageWidthPixel == 0 || model.imageHeightPixel == 0){
                if (model.imageWidthPixel != 0){
                    imageWidth = model.imageWidthPixel;
                    imageHeight = model.imageWidthPixel;
                } else if (model.imageHeightPixel != 0){
                    imageWidth = model.imageHeightPixel;
                    imageHeight = model.imageHeightPixel;
                } else {
                    imageWidth = imageView.getLayoutParams().width;
                    imageHeight = imageView.getLayoutParams().height;
                }
            } else {
                imageWidth = model.imageWidthPixel;
                imageHeight = model.imageHeightPixel;

            }
            /*
             *此处需要按照当前的图片数据（高度和宽度）来动态配置imageview的宽度和高度
             */
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight));

            // ImageLoader fills the view when the image arrives, while the view is shown at once
            // at the chosen size.
            ImageLoader.getInstance().displayImage(model.alertImage,imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.alertTitle)){
            title.setText(model.alertTitle);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.alertContent)){
            content.setText(model.alertContent);
            content.setVisibility(View.VISIBLE);
        }else {
            content.setVisibility(View.GONE);
        }
        // Both buttons start hidden, so only the styles present in model.buttons appear. If two
        // entries share a style, the later one's title and handler overwrite the earlier one's.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        final CustomDialog[] dialogHolder = new CustomDialog[1];
        // A null buttons list or a null button style throws before the dialog is built. Through
        // the annotated showAlert, that lands in its catch and reports failure.
        for (int i = 0; i < model.buttons.size(); i++){
            final AlertButtonModel buttonModel = model.buttons.get(i);
            if (buttonModel.style.equals(ALERT_STYLE_RECOMMEND)){
                button2.setVisibility(View.VISIBLE);
                button2.setText(buttonModel.title);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback is sent. The page receives
                        // the tapped button's key, for example {key: "ok"} for a button whose key
                        // is "ok".
                        dialogHolder[0].dismiss();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("key", buttonModel.key);
                        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback
                                , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    }
                });
            } else if (buttonModel.style.equals(ALERT_STYLE_NORMAL)){
                button1.setVisibility(View.VISIBLE);
                button1.setText(buttonModel.title);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHolder[0].dismiss();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("key", buttonModel.key);
                        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback
                                , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    }
                });
            }
        }
        // The click handlers above read dialogHolder only when clicked, so it is assigned here
        // before any click can happen.
        mCustomDialog = new CustomDialog.Builder(mWXSDKInstance.getContext())
                .setContentView(contentView)
                .setNoPadding(true)
                .setNoTitlebar(true)
                .create();
        dialogHolder[0] = mCustomDialog;
        mCustomDialog.show();
    }

}
