/*
 * Shows an ad gift as a full-screen overlay window. getData asks the ad engine for the entry under
 * pitId, and bindEntity builds the views, fills the text, button, click URL and tracking args,
 * then hands the entity to the listener. loadAnimation uses lottieView, which only init sets, so
 * it needs a prior bindEntity. Once the composition loads, the view is added to the window,
 * scaled, played, a display event is reported and the content fades in. A tap on either button
 * removes the overlay and reports a click or close event; the gift button also passes the click
 * URL to the listener.
 */
package com.velrinix.wrieless.advertisement.ui.lottie;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.velrinix.wrieless.advertisement.ui.entity.GiftLottieEntity;
import com.taobao.milavan.util.FileUtils2;
import com.velrinix.wrieless.advertisement.ui.util.ScreenUtils;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;
import com.milavan.wireless.R;

import java.io.File;
import java.util.List;

public class GiftLottieView implements View.OnClickListener{

    private Context mContext;

    private View rootView;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mWmParams;

    private LottieAnimationView lottieView;

    private LinearLayout contentLayout;

    private TextView giftText;

    private Button giftButton;

    private ImageView closeButton;

    private String lottieUrl = "https://files.example/tpsservice/7981a4a46e063e8fe828ca126e75296b.zip";

    private onGiftLottieViewEvent listener;

    /**
     * Id sent to the ad engine query in getData; it is static, so all instances share it.
     */
    public static long pitId = 268;

    //the click url
    private String mUrl;

    /**
     * Taken from the bound entity; together with trackingId it goes with every show, click and
     * close report.
     */
    private String utArgs;

    /**
     * Set only through setTrackingId and stays null until that is called.
     */
    private String trackingId;

    /**
     * Event names passed to the ad engine with the click, close and display reports.
     */
    private String clickEvent = "gift_click";

    private String closeEvent = "gift_close";

    private String displayEvent = "gift_display";

    public GiftLottieView(Context context) {
        this.mContext = context;
    }

    private void init() {
        // Inflates only once, so repeated bindEntity calls reuse the same views and click
        // listeners.
        if (rootView == null) {
            // Inflated with no parent because the view is added straight to the window manager in
            // attachToWindow.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.gift_layout, null);

            lottieView = (LottieAnimationView) rootView.findViewById(R.id.gift_lottie_view);

            contentLayout = (LinearLayout) rootView.findViewById(R.id.gift_content);

            giftText = (TextView) rootView.findViewById(R.id.gift_text);

            giftButton = (Button) rootView.findViewById(R.id.gift_button);

            closeButton = (ImageView) rootView.findViewById(R.id.gift_close);

            giftButton.setOnClickListener(this);

            closeButton.setOnClickListener(this);
        }
    }

    public void getData() {
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, new GetAdInfoListener<GiftLottieEntity>() {
            @Override
            public void notifyAdUpdate(List<GiftLottieEntity> list) {
                // Only the first entry is used; a null or empty list, or a null first entry,
                // reaches the listener as null so the caller learns there is no ad.
                if (null == list || list.isEmpty() || list.get(0) == null) {
                    if (listener != null) {
                        listener.onGetLottieFile(null);
                    }
                    return;
                }
                GiftLottieEntity milavanAds = list.get(0);
                bindEntity(milavanAds);
            }

            @Override
            public void onFail(int status, int statusCode, String errorString) {
                // A failed query is only logged; the listener is not told.
                String info = String.format("status:%d;code:%d;reason:%s", status, statusCode, errorString);
                Logger2.logError("GiftLottieView", info);
            }
        });
    }

    private void bindEntity(GiftLottieEntity entity) {
        init();
        // Text is set only when non-empty, otherwise the layout's own text stays; the button text
        // below is set unconditionally.
        if (!TextUtils.isEmpty(entity.gift_text)) {
            // Turns the two characters backslash and n into a real line break, so "Get\nit" shows
            // on two lines.
            entity.gift_text = entity.gift_text.replace("\\n", "\n");
            giftText.setText(entity.gift_text);
        }
        giftButton.setText(entity.gift_button_text);
        mUrl = entity.gift_click_url;
        // Replaces the field's initial value with the entity's animation URL.
        lottieUrl = entity.gift_lottie_url;
        utArgs = entity.adUtArgs;
        if (listener != null) {
            listener.onGetLottieFile(entity);
        }
    }

    private void fadeInContent() {
        // contentLayout stays null until init has run, so nothing fades in before an entity is
        // bound.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            // Despite its name, the animator fades alpha from 0 to 1 over 500 ms.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1.0f);
            translateY.setDuration(500);
            translateY.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the overlay first, whichever button was tapped.
        detachFromWindow(rootView);
        if (v.getId() == R.id.gift_button) {
            AdEngine.getInstance().reportAdsClickWithUt(utArgs, trackingId, clickEvent,null);
            if (listener != null) {
                listener.onClick(mUrl);
            }
        }else if(v.getId() == R.id.gift_close){
            AdEngine.getInstance().reportAdsCloseWithUt(utArgs, trackingId, closeEvent,null);
        }
    }

    public void setListener(onGiftLottieViewEvent listener) {
        this.listener = listener;
    }

    /**
     * load lottie animation
     *
     * @param inputStream      lottie json file
     * @param imageAssetsFolder image resource folder
     */
    public void loadAnimation(File inputStream, String imageAssetsFolder) {
        // The two-argument constructor turns image scaling off, so images decode at their file
        // size.
        FileImageAssetDelegate delegate = new FileImageAssetDelegate(mContext, imageAssetsFolder);
        lottieView.setImageAssetDelegate(delegate);
        LottieComposition.Factory.fromInputStream(FileUtils2.getFileInputStream(inputStream), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                // With no composition, nothing is shown and no display event is reported.
                if (composition == null) {
                    return;
                }
                try {
                    // A TYPE_APPLICATION window needs an activity's window token, so the overlay
                    // is only added for an Activity that is not finishing.
                    if(mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                        attachToWindow(rootView);
                        lottieView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        int screenWidth = ScreenUtils.getScreenWidth(mContext);
                        // The animation may take at most half the screen height.
                        int screenHeight = ScreenUtils.getScreenHeight(mContext) / 2;
                        int wdith = composition.getBounds().width();
                        int height = composition.getBounds().height();
                        // Only shrinks, never enlarges. Example: a 1440x800 composition on a
                        // 1080x1920 screen gives a height limit of 960, widthScale 0.75 and
                        // heightScale 1.2, so it scales by 0.75.
                        if (wdith > screenWidth || height > screenHeight) {
                            float widthScale = (float) screenWidth / (float) wdith;
                            float heightScale = (float) screenHeight / (float) height;
                            lottieView.setScale(Math.min(widthScale, heightScale));
                        }
                        lottieView.useHardwareAcceleration(true);
                        lottieView.loop(false);
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                        // The display is reported only once the view is attached and playing.
                        AdEngine.getInstance().reportAdsShowWithUt(utArgs, trackingId, displayEvent, null);
                        fadeInContent();
                    }
                }catch (Exception e){
                    Logger2.logError("GiftLottieView","attachToWindow error:" + e.getMessage());
                }
            }
        });
    }

    private void attachToWindow(View view) {
        if(view == null){
            return;
        }
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Full-screen, non-focusable and translucent, so key input stays with the window beneath
        // while the overlay shows.
        mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWmParams.gravity = Gravity.START | Gravity.TOP;

        mWindowManager.addView(view, mWmParams);
    }

    private void detachFromWindow(View view) {
        try {
            // mWindowManager is set only by attachToWindow; removing a view that is not attached
            // throws, and the catch then logs it and skips cancelAnimation.
            if(mWindowManager != null) {
                mWindowManager.removeView(view);
            }
            if(lottieView != null) {
                lottieView.cancelAnimation();
            }
        }catch (Exception e){
            Logger2.logError("GiftLottieView","detachToWindow error:" + e.getMessage());
        }
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public interface onGiftLottieViewEvent {

        /**
         * Receives the bound entity, or null when the query found no usable ad.
         */
        void onGetLottieFile(GiftLottieEntity data);

        /**
         * Receives the click URL stored by bindEntity when the gift button is tapped.
         */
        void onClick(String gift_click_url);
    }
}
