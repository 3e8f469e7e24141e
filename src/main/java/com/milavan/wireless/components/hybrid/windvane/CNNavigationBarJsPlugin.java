/*
 * Lets a page configure the right-hand button of the native title bar through showNaviBarRightBtn.
 * execute requires an IBaseWebviewInterface context, validates params as JSON and then hands them
 * to setRightBtn. setRightBtn reads title, show, imageUrl and event, and shows either a text
 * button or an image button. Tapping the button fires the named event back into mWebView with an
 * empty payload. Success is reported as soon as params parse, whatever happens to the title bar
 * afterwards.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import java.io.IOException;

import org.json.JSONObject;

public class CNNavigationBarJsPlugin extends WVApiPlugin {

    private static final String ACTION_RIGHT_BTN = "showNaviBarRightBtn";

    private static final String KEY_IMAGE_URL = "imageUrl";

    private static final String KEY_EVENT = "event";

    private static final String KEY_SHOW = "show";

    private static final String KEY_TEXT = "title";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (mContext == null) {
            return false;
        }
        IBaseWebviewInterface iBaseWebviewInterface = null;
        if (mContext instanceof IBaseWebviewInterface) {
            iBaseWebviewInterface = (IBaseWebviewInterface) mContext;
        }
        // A context of the wrong type is reported with its toString as the message, and every
        // action returns false, not only the one handled here.
        if (iBaseWebviewInterface == null) {
            ExceptionReporter.reportError(
                    MilavanApplication.getInstance(),
                    "DORADO_ERROR",
                    new IOException(mContext.toString()));
            return false;
        }
        if (ACTION_RIGHT_BTN.equals(action)) {
            try {
                // Parsed only to validate. On bad JSON the page gets an error, but true is still
                // returned because the action was recognised.
                new JSONObject(params);
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error();
                return true;
            }
            setRightBtn(params, iBaseWebviewInterface.getTitleBarView());
            // success is sent even when setRightBtn changes nothing, for example with a null title
            // bar or with both title and imageUrl empty.
            callbackContext.success();
            return true;
        }
        return false;
    }

    private void setRightBtn(String params, final TitleBarView titleBarView) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String title = jsonObject.optString(KEY_TEXT);
            // optBoolean defaults to false, so an absent show key takes the hide path.
            boolean show = jsonObject.optBoolean(KEY_SHOW);
            String imageUrl = jsonObject.optString(KEY_IMAGE_URL);//标题为空时才使用图片
            final String eventName = jsonObject.optString(KEY_EVENT);

            if (titleBarView == null) {
                return;
            }

            // Text wins over image: an image is used only when title is empty. With both empty
            // nothing is changed, even when show is false.
            if (!TextUtils.isEmpty(title)) {
                showRightTextView(show,titleBarView,title,eventName);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                showRightImageView(show,titleBarView,imageUrl,eventName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRightTextView(boolean show,
            final TitleBarView titleBarView,
            String title,
            final String eventName){
        if(show) {
            // Leaves a 15 dp right margin, converted to pixels, beside the text button.
            titleBarView.setRightTipsMargin(0, 0, DensityUtil.dp2px(mContext,15.0F), 0);
            titleBarView.setRightTipsAndIcon(title, 0, new android.view.View.OnClickListener() {
                @Override public void onClick(android.view.View view) {
                    WVCallBackContext.fireEvent(mWebView,eventName,"");
                }
            });
        }else {
            // Hiding clears the text, icon and click listener.
            titleBarView.setRightTipsAndIcon("",0,null);
            titleBarView.setRightButtonVisible(true);
        }
    }

    private void showRightImageView(boolean show,
            TitleBarView titleBarView,
            String imageUrl,
            final String eventName){
        if(show) {
            // Inflated without a parent, so wrap-content width and full height are set explicitly
            // before the view is handed to the title bar.
            View rightView = LayoutInflater.from(mContext)
                .inflate(R.layout.navigation_bar_setting_right_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
            rightView.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) rightView.findViewById(
                R.id.station_shop_detail_image_view);
            ImageLoaderSupport.on().loadImage(imageView, imageUrl);
            titleBarView.setRightButtonView(rightView, layoutParams);

            // The listener sits on the image view, not the inflated layout, so only taps on the
            // image fire the event.
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(android.view.View v) {
                    WVCallBackContext.fireEvent(mWebView,eventName,"");
                }
            });
        }else {
            // Same hide path as the text button.
            titleBarView.setRightTipsAndIcon("",0,null);
            titleBarView.setRightButtonVisible(true);
        }
    }
}
