/*
 * Renders one self-pickup package card: its image, a tag for help-take or friend bindings, the
 * pickup code or a description that replaces it, secondary and tertiary lines, and a delete
 * control. setPackageInfo fills every part from a PickupDIYData.PackageData and may run again on
 * the same card, so it resets each view it touches; mBoundImageUrl carries the latest url to the
 * asynchronous image callback. A delete tap logs an event and opens a confirmation dialog, and
 * only a confirm reaches the SelfPickItemEventListener. showLoadingView and hideLoadingView swap
 * the delete icon for an animated loader and back. Each method defers to the static $ipChange hook
 * when it is set.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ggscancode.capture.entity.PickupBindType;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;
import com.milavan.wireless.ggscancode.capture.manager.SelfHelpDeliveryManager;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class SelfHelpDeliveryPackageItemView extends RelativeLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Asset file name of the font for the pickup code; it is read into mAuthCodeTypeface the first
     * time a code is shown.
     */
    public static final String AUTH_CODE_FONT_NAME = "guoguo_authcode_sans_heavy_font.otf";

    /**
     * Cached per view instance, so the font asset is read at most once per card.
     */
    private Typeface mAuthCodeTypeface;

    private View rootView;

    private ImageView packageImageView;

    private ImageView packageTagImageView;

    private TextView autoCodeView;

    private TextView autoCodeDescView;

    private TextView packageDescView;

    private TextView packageMailView;

    private View deleteImageView;

    private ImageView deleteGifView;

    /**
     * Public and static so SelfHelpDeliveryGuideView uses the same animation; a reassignment
     * affects every later load in both views.
     */
    public static String loadingGifUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01SXM8zX1rbI9K5BUwC_!!6000000005649-54-tps-76-76.apng";

    /**
     * Null until setSelfPickItemEventListener is called; a confirmed delete then reaches no one.
     */
    private SelfPickItemEventListener eventListener;

    /**
     * Image url of the package currently bound, so a result for an earlier url is not shown.
     */
    private String mBoundImageUrl;

    public SelfHelpDeliveryPackageItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public SelfHelpDeliveryPackageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfHelpDeliveryPackageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Looks up every child once; setPackageInfo and the loading toggles use these fields, so they
     * depend on this body having run.
     */
    private void init(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.ggscan_self_help_delivery_package_item, this);

            rootView = findViewById(R.id.root_layout);

            packageImageView = findViewById(R.id.iv_package);

            packageTagImageView = findViewById(R.id.package_tag_imageview);

            autoCodeView = findViewById(R.id.tv_package_auto_code);
            autoCodeDescView = findViewById(R.id.tv_package_auto_code_desc);
            packageDescView = findViewById(R.id.tv_package_desc);
            packageMailView = findViewById(R.id.tv_package_mail);
            deleteImageView = findViewById(R.id.delete_image_view);
            deleteGifView = findViewById(R.id.delete_image_gif_view);

            // The delete flow logs up to three events: the click, the dialog display after show(),
            // and a confirm if the user taps it; the cancel button gets no listener, so none of
            // this code runs on cancel.
            deleteImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        StatisticsTracker.ctrlClick("pickup_scan_diy", "item_delete_click", SelfHelpDeliveryManager.getInstance().buildParams());
                        new TextDialogBuilder(getContext())
                                .withTitle("确认删除吗")
                                .withContent("删除后需要重新扫码才能取件噢")
                                .setMainButton("确认", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                        } else {
                                            StatisticsTracker.ctrlClick("pickup_scan_diy", "delete_dialog_confirm", SelfHelpDeliveryManager.getInstance().buildParams());
                                            // The listener is read when confirm is tapped, not
                                            // when the dialog opened, so a listener set or cleared
                                            // in between is the one used.
                                            if (eventListener != null) {
                                                eventListener.onDeleteIconClickAndConfirm();
                                            }
                                        }
                                    }
                                })
                                .setMinorButton("取消", null)
                                .buildDialog().show();

                        // Logged after show() returns, with ctrlClickEventWithMap instead of
                        // ctrlClick but the same params.
                        StatisticsTracker.ctrlClickEventWithMap("pickup_scan_diy", "delete_dialog_display",
                                SelfHelpDeliveryManager.getInstance().buildParams());
                    }
                }
            });
        }
    }

    /**
     * Puts the loader in place of the delete icon; a later setPackageInfo hides the loader and
     * sets the icon from itemAbleDelete.
     */
    public void showLoadingView(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8f114b", new Object[]{this});
        } else {
            deleteGifView.setVisibility(View.VISIBLE);
            deleteImageView.setVisibility(View.GONE);

            ImageLoaderFacade.getInstance().loadAnimateImage(deleteGifView, loadingGifUrl);
        }
    }

    /**
     * Makes the delete icon visible regardless of itemAbleDelete; only setPackageInfo applies that
     * flag.
     */
    public void hideLoadingView(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7409c66", new Object[]{this});
        } else {
            deleteGifView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null packageData throws NullPointerException at the first field read.
     */
    public void setPackageInfo(PickupDIYData.PackageData packageData){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5360eb60", new Object[]{this, packageData});
        } else {
            // Help-take is checked first: such a binding gets its own background and tag, and the
            // friend check only runs under the normal background.
            if (PickupBindType.isHelpTake(packageData.phonePickupBindType)) {
                //代领包裹
                rootView.setBackgroundResource(R.drawable.ggscan_self_help_delivery_package_helptake_background);
                packageTagImageView.setVisibility(View.VISIBLE);
                packageTagImageView.setImageResource(R.drawable.self_help_delivery_help_take);
            } else {
                rootView.setBackgroundResource(R.drawable.ggscan_self_help_delivery_package_background);
                if (PickupBindType.isFriendType(packageData.phonePickupBindType)) {
                    //好友代取包裹
                    packageTagImageView.setVisibility(View.VISIBLE);
                    packageTagImageView.setImageResource(R.drawable.self_help_delivery_friend_take);
                } else {
                    // Hidden explicitly so a card rebound from a tagged package does not keep the
                    // old tag.
                    packageTagImageView.setVisibility(View.GONE);
                }
            }

            // post queues setImageBitmap on the view's UI thread, whichever thread delivers the
            // callback. The image is cleared before loading and a result is shown only if its url
            // is still the bound one, so a failed load leaves the image empty.
            packageImageView.setImageDrawable(null);
            // Example: binding url A and then url B before A finishes; A's callback compares A
            // with the field, now B, and drops its bitmap, so only B's is shown.
            mBoundImageUrl = packageData.imageUrl;
            // Captured per call so each callback compares its own url with the field's value at
            // the time it runs.
            final String imageUrl = packageData.imageUrl;
            ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                    } else {
                        packageImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else if (TextUtils.equals(imageUrl, mBoundImageUrl)) {
                                    packageImageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                    }
                }
            });

            // A non-empty primaryTextDesc replaces the code: the description shows and the code
            // view is hidden, so primaryText is ignored; a null or empty desc falls to the code
            // branch.
            if (!TextUtils.isEmpty(packageData.primaryTextDesc)) {
                autoCodeDescView.setVisibility(VISIBLE);
                autoCodeView.setVisibility(GONE);

                autoCodeDescView.setText(packageData.primaryTextDesc);
            } else {
                autoCodeDescView.setVisibility(GONE);
                autoCodeView.setVisibility(VISIBLE);

                autoCodeView.setText(packageData.primaryText);

                // Created on first use in the code branch only, so cards showing a description
                // never load the font.
                if (mAuthCodeTypeface == null) {
                    mAuthCodeTypeface = Typeface.createFromAsset(getContext().getAssets(), AUTH_CODE_FONT_NAME);
                }

                autoCodeView.setTypeface(mAuthCodeTypeface);
            }

            // Null or empty secondaryText hides the line; otherwise it is shown with the text.
            if (TextUtils.isEmpty(packageData.secondaryText)) {
                packageDescView.setVisibility(GONE);
            } else {
                packageDescView.setVisibility(VISIBLE);
                packageDescView.setText(packageData.secondaryText);
            }

            // Set without an empty check, and this view's visibility is never changed here.
            packageMailView.setText(packageData.tertiaryText);

            // Resets both delete views, so a loader left visible by showLoadingView on an earlier
            // binding is hidden.
            deleteImageView.setVisibility(packageData.itemAbleDelete ? VISIBLE : GONE);
            deleteGifView.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops confirmed deletes from reaching a caller.
     */
    public void setSelfPickItemEventListener(SelfPickItemEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4834d1e9", new Object[]{this, listener});
        } else {
            eventListener = listener;
        }
    }

    /**
     * Never returns: for any name it throws InstantReloadException with the name, its hashCode and
     * this class path.
     */
    public static Object ipc$super(SelfHelpDeliveryPackageItemView view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/ggscancode/capture/alipay/ui/view/SelfHelpDeliveryPackageItemView"));
    }

    /**
     * Called only after the user confirms the dialog, not on the bare tap of the delete icon.
     */
    public interface SelfPickItemEventListener {
        /**
         * 移除取件码
         */
        void onDeleteIconClickAndConfirm();
    }
}
