/*
 * Configures the right side of a CNWXTopBar from a NavigationBarModel and reports the outcome to a
 * React Native caller as a WritableMap. setRightBarButton picks a layout from showButton,
 * imageURL, buttonText and imagePosition (image plus text, text only, image only, or nothing) and
 * places the text button and the menu image view with RelativeLayout rules. After any of these
 * layouts it attaches a click listener to the right main view that sends a "cnOptionMenuPressed"
 * event through the context's device event emitter. The returned map's "didSet" is false only when
 * the top bar or its menu button is null.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NavigationBarModel;
import com.milavan.wireless.components.hybrid.rn.RNParamCallBackUtils;
import com.milavan.wireless.ggcompat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class HybridTopBarUtils {

    /**
     * 设置右侧的Bar
     */
    public static WritableMap setRightBarButton(final ReactApplicationContext context,
                                                CNWXTopBar topBar, final NavigationBarModel navigationBarModel){
        // Without a top bar or a menu image view, nothing is changed and no listener is attached.
        // Both early exits return the same map with didSet false, so the caller can tell the
        // button was not set.
        if(topBar == null){
            WritableMap callBack = new WritableNativeMap();
            callBack.putBoolean("isButtonTapCallback",false);
            callBack.putBoolean("didSet", false);
            return callBack;
        }
        ImageView menuBtn = topBar.getMenuBtn();
        if(menuBtn == null){
            WritableMap callBack = new WritableNativeMap();
            callBack.putBoolean("isButtonTapCallback",false);
            callBack.putBoolean("didSet", false);
            return callBack;
        }else{
            // This case runs only when showButton is true and both strings are non-empty. It makes
            // the text button visible, and each ordering below shows the menu layout through
            // showMenuLayout(true).
            if(navigationBarModel.showButton && !TextUtils.isEmpty(navigationBarModel.imageURL)
                    && !TextUtils.isEmpty(navigationBarModel.buttonText)) {
                // 右侧有图标和文字的情况
                topBar.getRightBtn().setVisibility(View.VISIBLE);

                // Only the exact string "right" selects image-after-text. Any other value,
                // including other casing, takes the else branch.
                if(navigationBarModel.imagePosition.equals("right")){
                    // 右侧的是图片在右侧，文字在左侧，默认是这样的
                    topBar.showMenuLayout(true);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // setMargins takes pixels, so this is a fixed 10 px right gap that does not
                    // scale with density.
                    lp.setMargins(0, 0, 10, 0);

                    topBar.getRightMenuView().setLayoutParams(lp);
                    if (menuBtn instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) menuBtn)
                                .setImageURI(navigationBarModel.imageURL);
                    }
                    topBar.getRightBtn().setText(navigationBarModel.buttonText);

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The text button is anchored left of the menu layout's id, so it reads text
                    // then image. This relies on the menu layout having just been aligned to the
                    // parent's right edge.
                    lp2.addRule(RelativeLayout.LEFT_OF, R.id.cn_wx_layout_topbar_menu);
                    lp2.setMargins(0, 0, 10, 0);
                    topBar.getRightBtn().setLayoutParams(lp2);

                }else{
                    // 图片在左侧，文字在右侧的情况，按钮放右侧
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.setMargins(0, 0, 10, 0);
                    topBar.getRightBtn().setLayoutParams(lp);
                    topBar.getRightBtn().setText(navigationBarModel.buttonText);

                    topBar.showMenuLayout(true);
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    // This mirrors the case above: the text button holds the right edge and the
                    // menu layout sits to its left, giving image then text.
                    lp2.addRule(RelativeLayout.LEFT_OF, R.id.cn_wx_tv_right_btn);
                    lp2.setMargins(0, 0, 10, 0);
                    topBar.getRightMenuView().setLayoutParams(lp2);
                    if (menuBtn instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) menuBtn).setImageURI(navigationBarModel.imageURL);
                    }


                }



            } else {
                // Text only: the text button takes the right edge with a 20 px gap, and the menu
                // view is hidden.
                if (navigationBarModel.showButton && !TextUtils.isEmpty(navigationBarModel.buttonText)) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.setMargins(0, 0, 20, 0);
                    topBar.getRightBtn().setLayoutParams(lp);
                    topBar.getRightBtn().setText(navigationBarModel.buttonText);
                    topBar.getRightBtn().setVisibility(View.VISIBLE);
                    topBar.getRightMenuView().setVisibility(View.GONE);
                }

                // Because the image-and-text case was handled above, reaching here with showButton
                // true means at most one of the two strings is non-empty. So at most one of these
                // two blocks runs. Here the menu view takes the right edge and the text button is
                // hidden.
                if (navigationBarModel.showButton && !TextUtils.isEmpty(navigationBarModel.imageURL)) {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.setMargins(0, 0, 20, 0);
                    topBar.showMenuLayout(true);

                    if (menuBtn instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) menuBtn).setImageURI(navigationBarModel.imageURL);
                    }

                    topBar.getRightMenuView().setLayoutParams(lp);
                    topBar.getRightMenuView().setVisibility(View.VISIBLE);
                    topBar.getRightBtn().setVisibility(View.GONE);

                }

                // Nothing to show: the menu view is hidden and the text button's label is blanked.
                // The text button's visibility is left as it was.
                if (!navigationBarModel.showButton || (TextUtils.isEmpty(navigationBarModel.imageURL)
                        && TextUtils.isEmpty(navigationBarModel.buttonText))) {
                    topBar.getRightMenuView().setVisibility(View.GONE);
                    topBar.getRightBtn().setText("");
                }
            }
            // A View keeps a single click listener, so each call replaces the previous handler.
            // The listener holds the model and the context and builds its payload only when
            // tapped.
            topBar.getRightMainView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isButtonTapCallback true marks this event as a tap, unlike the false in the
                    // map this method returns.
                    WritableNativeMap callData = RNParamCallBackUtils.getCallBackData(navigationBarModel);
                    callData.putBoolean("isButtonTapCallback",true);

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("cnOptionMenuPressed", ProtocolHelper.getCallbackData(true, callData, null));
                }
            });
            // This is reached after every layout case, including the nothing-to-show case. So
            // didSet true means the bar was processed, not that a button is visible.
            WritableMap callBack = new WritableNativeMap();
            callBack.putBoolean("isButtonTapCallback",false);
            callBack.putBoolean("didSet", true);
            return callBack;
        }

    }
}
