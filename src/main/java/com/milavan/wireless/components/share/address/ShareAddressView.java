/*
 * Renders an address card layout off screen into a bitmap. render shows a progress mask and then
 * runs a background task that encodes the QR code and starts the avatar and background loads. Each
 * of these three steps counts down a shared latch of three, from the UI thread when it sets an
 * image. After the latch opens, drawCard runs on the UI thread: it fills in the text, shows the
 * platform icons, measures, lays out and draws into an RGB_565 bitmap, and hands that bitmap to
 * the callback. The latch is created once per instance and never reset, so a second render call
 * does not wait for its images. finish drops the view and the context and recycles the bitmap.
 */
package com.milavan.wireless.components.share.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.hybrid.model.ShareAddressItem;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.encode.MaCodeEncoder;

import java.util.concurrent.CountDownLatch;

/**
 * 地址分享的View，包含了地址分享卡片的显示、加载、绘制、导图
 *
 */
public class ShareAddressView {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Inflated with no parent and never attached, so drawCard must measure and lay it out by hand
     * before drawing.
     */
    private View rootView;
    private LinearLayout addressCardLayout;
    private CircleImageView avatarView;
    private TextView usernameView;
    private TextView phoneView;
    private TextView addressTextView;
    private ImageView qrCodeView;
    private ImageView guoguoQrCodeView;
    private ImageView wechatQrCodeView;
    private ImageView alipayQrCodeView;
    private ImageView taobaoQrCodeView;

    private Context mContext;
    /**
     * One count each for the QR code, the avatar and the background.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Set by render; a later render call replaces it.
     */
    private IDrawViewCallback drawCallback;
    /**
     * The same object that is given to the callback, so recycling it in finish affects every
     * holder.
     */
    private Bitmap mBitmap;

    /**
     * onFinish is called on the UI thread with the finished bitmap and the root view it was drawn
     * from.
     */
    public interface IDrawViewCallback {
        void onFinish(Bitmap bitmap, View view);
    }

    /**
     * 初始化 ShareAddressView
     * @param context
     */
    public ShareAddressView(Context context) {
        // A null context returns early and leaves every field, including the latch, null.
        if (context == null) {
            return;
        }
        mCountDownLatch = new CountDownLatch(3);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.guoguo_share_address_view, null);
        addressCardLayout = (LinearLayout) rootView.findViewById(R.id.address_card_layout);
        avatarView = (CircleImageView) rootView.findViewById(R.id.share_address_avatar);
        usernameView = (TextView) rootView.findViewById(R.id.share_address_username);
        phoneView = (TextView) rootView.findViewById(R.id.share_address_phone);
        addressTextView = (TextView) rootView.findViewById(R.id.share_address);
        qrCodeView = (ImageView) rootView.findViewById(R.id.share_address_qrCode);
        guoguoQrCodeView = (ImageView) rootView.findViewById(R.id.address_card_qrcode_guoguo);
        wechatQrCodeView = (ImageView) rootView.findViewById(R.id.address_card_qrcode_wechat);
        alipayQrCodeView = (ImageView) rootView.findViewById(R.id.address_card_qrcode_alipay);
        taobaoQrCodeView = (ImageView) rootView.findViewById(R.id.address_card_qrcode_taobao);
    }

    /** render under the name the address card calls. */
    public void startDrawing(ShareAddressItem shareAddressItem, int width, int height, IDrawViewCallback callback) {
        render(shareAddressItem, width, height, callback);
    }

    /**
     * 开启异步线程，通过countDownLatch等待图片加载完成后，再在主线程执行share view的显示、绘制、导图
     * @param shareAddressItem
     * @param width
     * @param height
     * @param callback
     */
    public void render(final ShareAddressItem shareAddressItem, final int width, final int height, IDrawViewCallback callback) {
        // The mask is hidden again in drawCard, and only when a callback is set.
        showProgressMask2(mContext, true);

        drawCallback = callback;
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // QR encoding runs synchronously on this background thread, while the two image
                // loads finish asynchronously through callbacks.
                drawQrCode(shareAddressItem.address_qrCode_url);
                loadAvatarAndBackground(shareAddressItem.user_avatar, shareAddressItem.card_bg_url);

                try {
                    // Blocks the background thread until all three countdowns have run on the UI
                    // thread, so drawCard is posted only after every image view has been set.
                    mCountDownLatch.await();
                    //绘制ShareAddressView
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because it changes views and draws them.
                            drawCard(shareAddressItem, width, height);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the card is never drawn, the callback never
                    // fires and the mask stays shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示ShareAddressView
     *
     * @param width  宽度
     * @param height 最大高度
     */
    private void drawCard(ShareAddressItem shareAddressItem, int width, int height) {
        // finish() may already have released the view while images were loading.
        if (rootView == null) {
            return;
        }

        // Start time for the cost log at the end.
        long time = SystemClock.elapsedRealtime();
        usernameView.setText(shareAddressItem.user_name);

        phoneView.setText(shareAddressItem.user_phoneNum);
        addressTextView.setText(shareAddressItem.user_address);
        if (!TextUtils.isEmpty(shareAddressItem.qrCode_platform)) {
            // Expects a comma-separated list; "weixin,alipay" shows two icons. Names are not
            // trimmed, unknown names are ignored and icons are only ever made visible.
            String[] platforms = shareAddressItem.qrCode_platform.split(",");
            for (String platform : platforms) {
                switch (platform) {
                    case "guoguo":
                        guoguoQrCodeView.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        wechatQrCodeView.setVisibility(View.VISIBLE);
                        break;
                    case "alipay":
                        alipayQrCodeView.setVisibility(View.VISIBLE);
                        break;
                    case "taobao":
                        taobaoQrCodeView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        //绘制分享卡片
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The width is exact and the height is wrap-to-content capped at height, so with 806 and
        // 1079 the card is 806 px wide and at most 1079 px tall.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        rootView.measure(widthSpec, heightSpec);
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        // RGB_565 stores no alpha and uses two bytes per pixel. The bitmap takes the laid-out
        // size.
        mBitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
        final Canvas c = new Canvas(mBitmap);
        rootView.draw(c);
        if (drawCallback != null) {
            drawCallback.onFinish(mBitmap, rootView);
            showProgressMask2(mContext, false);
        }
        MilavanLog.d(TAG, "drawAllView cost time:" + (SystemClock.elapsedRealtime() - time));
    }

    /**
     * 加载AddressView头像和背景图片
     *
     * @param avatarURL          头像图片地址
     * @param backgroundImageUrl 背景图片地址
     */
    private void loadAvatarAndBackground(String avatarURL, String backgroundImageUrl) {
        final long time = SystemClock.elapsedRealtime();
        // Success sets the loaded avatar and failure sets the default one; either path counts down
        // exactly once.
        ImageLoaderFacade.getInstance().loadImage(avatarURL, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarView.setImageBitmap(bitmap);
                        mCountDownLatch.countDown();
                        MilavanLog.d(TAG, "drawAvatar cost time:" + (SystemClock.elapsedRealtime() - time));
                    }
                });

            }

            @Override
            public void onFailed(Throwable e) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarView.setImageResource(R.drawable.personal_default_avatar);
                        mCountDownLatch.countDown();
                        MilavanLog.d(TAG, "drawAvatar cost time:" + (SystemClock.elapsedRealtime() - time));
                    }
                });

            }
        });
        final long bgStartTime = SystemClock.elapsedRealtime();
        // With no URL the count is released at once on this background thread; otherwise exactly
        // one of the two callbacks releases it.
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            //如果有背景图url，则加载背景图片，加载失败时显示默认背景图片；否则直接跳过
            ImageLoaderFacade.getInstance().loadImage(backgroundImageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mContext may already be cleared by finish; the background is then
                            // skipped, but the count is still released so the wait can end.
                            if (mContext != null) {
                                BitmapDrawable drawabel = new BitmapDrawable(mContext.getResources(), bitmap);
                                addressCardLayout.setBackground(drawabel);
                            }
                            mCountDownLatch.countDown();
                            MilavanLog.d(TAG, "drawBg cost time:" + (SystemClock.elapsedRealtime() - bgStartTime));
                        }
                    });

                }

                @Override
                public void onFailed(Throwable e) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressCardLayout.setBackgroundResource(R.drawable.address_card_bg);
                            mCountDownLatch.countDown();
                            MilavanLog.d(TAG, "drawBg cost time:" + (SystemClock.elapsedRealtime() - bgStartTime));
                        }
                    });

                }
            });
        } else {
            mCountDownLatch.countDown();
        }
    }

    /**
     * 生成二维码
     *
     * @param qrCodeContent 二维码地址
     */
    public void drawQrCode(String qrCodeContent) {
        // Counting down before returning keeps a cleared context from stalling the latch.
        if (mContext == null) {
            mCountDownLatch.countDown();
            return;
        }
        final long time = SystemClock.elapsedRealtime();
        // The side is 80 dp converted to pixels, black on white; at density 3 that is 240 px.
        final Bitmap bitmap = MaCodeEncoder.syncEncodeQRCode(qrCodeContent, DensityUtil.dip2px(mContext, 80f), Color.parseColor("#000000"), Color.parseColor("#ffffff"), null);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qrCodeView.setImageBitmap(bitmap);
                mCountDownLatch.countDown();
                MilavanLog.d(TAG, "drawQrCode cost time:" + (SystemClock.elapsedRealtime() - time));
            }
        });
    }

    /**
     * 显示蒙层
     *
     * @param context
     * @param isShow  是否显示
     */
    private void showProgressMask2(final Context context, final boolean isShow) {
        // Only BaseFragmentActivity has a mask; other contexts, and destroyed or finishing
        // activities, are skipped.
        if (context instanceof BaseFragmentActivity) {
            if (((BaseFragmentActivity) context).isDestroyed() || ((BaseFragmentActivity) context).isFinishing()) {
                return;
            }
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseFragmentActivity) context).showProgressMask(isShow);
                }
            });
        }
    }

    /**
     * 退出时执行bitmap的回收等操作
     */
    public void finish() {
        // A null root makes any pending drawCard return early, and a null context makes a pending
        // background load skip setting the drawable.
        rootView = null;
        mContext = null;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
