/*
 * Shows a full-screen dialog that plays a one-shot opening animation, then reveals a privacy card
 * and a share panel for exporting the card as an image. The card model is passed through the
 * fragment arguments: setCardViewModel stores it before showing and onCreate reads it back, so it
 * survives fragment recreation. findViews wires the views, starts the animation load and fills the
 * share panel and card content. Picking a share entry has the card render itself to a file, which
 * startShare then either copies into the public DCIM folder or hands to the share component for
 * the chosen app.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.share.ShareHybridBridge;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.phenix.animate.AnimatedLoopListener;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.widget.dialog.BaseDialogFragment;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "QueryPackage")
public class PackagePrivacyCardDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which setCardViewModel stores the model and onCreate reads it back.
     */
    private static final String KEY_CARD_VIEW_MODEL = "KEY_CARD_VIEW_MODEL";
    private static final String TAG = "PackagePrivacyCardDialo";
    private ImageView ivOpen;
    private ImageView ivOpenAnimation;
    private PackagePrivacyCardView cardView;
    private TextView tvShare;
    private TextView tvClose;
    private PackagePrivacyCardShareView shareView;

    /**
     * Set only when the loaded animation is a PhenixAnimatedDrawable; stays null while loading is
     * pending, after a failure or for other drawable types, and onClick then skips the animation.
     */
    private PhenixAnimatedDrawable animatedImageDrawable;
    /**
     * Null when no model was supplied; initContentView then leaves the card empty.
     */
    private PrivacyCardDialogDTO cardViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Serializable cardModelSerializable = args.getSerializable(KEY_CARD_VIEW_MODEL);
            // The instanceof check also rejects a missing key, so a null or wrong-typed value just
            // leaves cardViewModel null.
            if (cardModelSerializable instanceof PrivacyCardDialogDTO) {
                cardViewModel = (PrivacyCardDialogDTO) cardModelSerializable;
            }
        }
    }

    /**
     * Must be called before the dialog is created, because the model is read only in onCreate; a
     * null model is ignored and leaves any earlier arguments untouched.
     */
    public void setCardViewModel(PrivacyCardDialogDTO cardViewModel) {
        if (cardViewModel != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_CARD_VIEW_MODEL, cardViewModel);
            setArguments(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.package_privacy_card_layout, container, false);
    }

    /**
     * Loads the opening animation asynchronously; success applies the drawable on the UI thread,
     * and failure leaves animatedImageDrawable null, so tapping the open image shows the card at
     * once.
     */
    private void loadCardAnimation() {
        String animateImageUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01XqEpSy29O9nLM5M7C_!!6000000008057-54-tps-750-1100.apng";
        ImageLoaderFacade.getInstance().loadAnimateImage(ivOpenAnimation, animateImageUrl, new ILoadAnimateCallback() {
            @Override
            public void onCompleted(final Drawable drawable, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays 1 for non-animated drawables, which are then shown unscaled.
                        float scaleX = 1f;
                        if (drawable instanceof PhenixAnimatedDrawable) {
                            animatedImageDrawable = ((PhenixAnimatedDrawable) drawable);
                            // One loop with an initial pause keeps the animation idle until the
                            // user taps the open image, and lets onLoopCompleted detect the single
                            // run's end.
                            animatedImageDrawable.setMaxLoopCount(1);
                            animatedImageDrawable.pause();
                            int dWidth = animatedImageDrawable.getIntrinsicWidth();
                            int dHeight = animatedImageDrawable.getIntrinsicHeight();
                            float scaleWidth = DensityUtil.getScreenMetrics().widthPixels * 1.0f;
                            // Fits the animation to the screen width, e.g. a 500 px wide drawable
                            // on a 1000 px screen gives 2.0, applied to both axes so the aspect
                            // ratio is kept.
                            scaleX = scaleWidth / dWidth;
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivOpenAnimation.getLayoutParams();
                            // The view is sized to the drawable's own pixels and enlarged by
                            // scaling rather than by layout, so the pivot below is in drawable
                            // coordinates.
                            params.width = dWidth;
                            params.height = dHeight;
                            // Bottom-centre pivot: the scaled image grows upward and to both sides
                            // from its bottom edge; 1f forces float division for odd widths.
                            ivOpenAnimation.setPivotX(1f * dWidth / 2);
                            ivOpenAnimation.setPivotY(dHeight);
                        }
                        ivOpenAnimation.setImageDrawable(drawable);
                        ivOpenAnimation.setScaleY(scaleX);
                        ivOpenAnimation.setScaleX(scaleX);
                    }
                });
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
    }

    @Override
    public void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        super.onConfigWindow(layoutParams);
        // Expands the dialog window to fill the screen in both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void findViews(View rootView) {
        ivOpen = (ImageView) rootView.findViewById(R.id.privacy_card_iv_open);
        ivOpenAnimation = (ImageView) rootView.findViewById(R.id.privacy_card_iv_animation);
        cardView = (PackagePrivacyCardView) rootView.findViewById(R.id.privacy_card_view);
        tvShare = (TextView) rootView.findViewById(R.id.privacy_card_tv_share);
        tvClose = (TextView) rootView.findViewById(R.id.privacy_card_tv_close);
        shareView = (PackagePrivacyCardShareView) rootView.findViewById(R.id.privacy_card_shared_view);
        // Initial state shows only the open image and close button; the card and share button
        // appear later through showCardView.
        ivOpenAnimation.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        tvClose.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        // initContentView must run after onCreate has restored cardViewModel, which holds because
        // findViews works on the inflated root view.
        loadCardAnimation();
        initShareView();
        initContentView();
    }

    private void initContentView() {
        if (cardViewModel == null) {
            return;
        }
        cardView.setContent(cardViewModel.content);
        cardView.setBottomContent(cardViewModel.tips);
        cardView.setBgImage(cardViewModel.bgImageUrl);
    }

    private void initShareView() {
        List<PackagePrivacyCardShareView.ShareItem2> list = new ArrayList<>();
        // The first entry has a null share type, which startShare treats as saving to the gallery
        // rather than sharing to an app.
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.privacy_card_share_save_image, "保存图片", null));
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.share_weixin, "微信", ShareType.Share2Weixin));
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.share_qq, "QQ", ShareType.Share2QQ));
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.share_dingding, "钉钉", ShareType.Share2DingTalk));
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.share_weibo, "微博", ShareType.Share2SinaWeibo));
        list.add(new PackagePrivacyCardShareView.ShareItem2(R.drawable.share_qzone, "QQ空间", ShareType.Share2Qzone));
        shareView.setShareItemList(list);
        shareView.setShareEvent(new PackagePrivacyCardShareView.PrivacyCardShareEvent() {
            @Override
            public void onShow() {
                // While the share panel is open the card shows its bottom content and hides its
                // logo; onClose restores the opposite state.
                cardView.setBottomVisibility(true);
                cardView.setLogoImageVisibility(false);
            }

            @Override
            public void onClose() {
                cardView.setBottomVisibility(false);
                cardView.setLogoImageVisibility(true);
            }

            @Override
            public void onShareTypeSelect(int position, final PackagePrivacyCardShareView.ShareItem2 shareItem) {
                // The card renders itself to a file asynchronously; the result path decides
                // whether sharing proceeds or a failure toast is shown.
                cardView.shareBitmap(new PackagePrivacyCardView.ShareBitmapCallback() {

                    @Override
                    public void onShareBitmapReturn(File bitmapFile) {
                        // Only a non-null, existing file reaches startShare; anything else falls
                        // through to the failure toast.
                        if (bitmapFile != null && bitmapFile.exists()) {
                            try {
                                startShare(getActivity(), bitmapFile, shareItem);
                                // Reached also when startShare returns early for a detached
                                // activity or an app that is not installed, so the panel closes
                                // without the failure toast.
                                shareView.hide();
                                return;
                            } catch (Throwable thr) {
                                MilavanLog.e(TAG, "share error", thr);
                            }
                        }
                        ToastUtil.show(getContext(), "分享失败，请稍后再试！");
                    }
                });
            }
        });
    }

    /**
     * Returns silently when the fragment is detached or no item is given; a null share type saves
     * the image, any other type goes to the matching app.
     */
    private void startShare(Activity activity, File bitmap, PackagePrivacyCardShareView.ShareItem2 shareItem2) {
        if (activity == null || shareItem2 == null) {
            return;
        }
        if (shareItem2.shareType == null) {//save image
            File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                    File.separator + "ParcelBox" + File.separator);
            // The millisecond timestamp gives each save its own file name, so repeated saves do
            // not overwrite earlier ones.
            File shareFile = new File(savePath, "parcelbox_share_card_" + System.currentTimeMillis() + ".png");
            try {
                if (!savePath.exists()) {
                    // mkdirs returning false becomes an IOException so it is handled by the same
                    // catch as a failed copy.
                    if (!savePath.mkdirs()) {
                        throw new IOException("cannot create " + savePath.getAbsolutePath());
                    }
                }
                FileUtil.copy(bitmap, shareFile);
                final File finalShareFile = shareFile;
                final Activity finalActivity = activity;
                // Asks the media scanner to index the new file so it appears in the gallery; the
                // listener then also sends the scan-file broadcast with the URI the scanner
                // returned.
                MediaScannerConnection.scanFile(activity,
                        new String[]{finalShareFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                finalActivity.sendBroadcast(intent);
                            }
                        }
                );
                // Shown right after the scan request, without waiting for the scan callback.
                ToastUtil.show(activity, "保存成功");
            } catch (IOException e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/widget/view/PackagePrivacyCardDialog", "", "startShare", 0);
                MilavanLog.e(TAG, "copy failed!", e);
                // The catch rethrows, so the save-click event is recorded once on both the failure
                // path here and the success path below.
                StatisticsTracker.ctrlClickOn("Page_CNHome", "save_picture_click");
                throw new IllegalStateException("copy failed", e);
            }
            StatisticsTracker.ctrlClickOn("Page_CNHome", "save_picture_click");
        } else {
            // A missing app gets an install toast from checkShareAppInstall and nothing is shared.
            if (checkShareAppInstall(shareItem2)) {
                ShareHybridItem shareItem = new ShareHybridItem();
                shareItem.shareType = shareItem2.shareType;
                shareItem.name = "share_privacy_card";
                // The local absolute path of the rendered card is used both as the image URL and
                // the path, with type "image", so the share content is built from that file.
                shareItem.param.imageURL = bitmap.getAbsolutePath();
                shareItem.param.path = shareItem.param.imageURL;
                shareItem.param.type = "image";
                ShareContent shareContent = ShareHybridBridge.buildShareContent(activity, shareItem);
                ShareSupport.getInstance().share(activity, shareItem2.shareType, shareContent, new IShareCallback() {
                    @Override
                    public void onPrepare(ShareType shareType, ShareContent shareContent) {

                    }

                    @Override
                    public void onSuccess(ShareType shareType, ShareContent shareContent) {

                    }

                    @Override
                    public void onFailure(ShareType shareType, ShareContent shareContent, ShareException ex) {

                    }
                });

                HashMap<String, String> args = new HashMap<>();
                // The item's display title is sent as the share type in the tracking event.
                args.put("shareType", shareItem2.title);
                StatisticsTracker.ctrlClick("Page_CNHome", "share_picture_click", args);
            }
        }
    }

    /**
     * Maps the share type to the target app's package name and checks it is installed;
     * Share2WeixinTimeline shares the same package as Share2Weixin.
     */
    private boolean checkShareAppInstall(PackagePrivacyCardShareView.ShareItem2 shareItem) {
        String shareAppPackageName = "";
        // Callers must pass a non-null shareType; startShare only calls this in its non-null
        // branch.
        switch (shareItem.shareType) {
            case Share2Weixin:
            case Share2WeixinTimeline: {
                shareAppPackageName = "com.tencent.mm";
                break;
            }
            case Share2QQ: {
                shareAppPackageName = "com.tencent.mobileqq";
                break;
            }
            case Share2DingTalk: {
                shareAppPackageName = "com.alibaba.android.rimet";
                break;
            }
            case Share2Qzone: {
                shareAppPackageName = "com.qzone";
                break;
            }
            case Share2SinaWeibo: {
                shareAppPackageName = "com.sina.weibo";
                break;
            }
        }
        if (!TextUtils.isEmpty(shareAppPackageName)) {
            boolean result = AppUtils.isPackageAvailable(getContext(), shareAppPackageName);
            if (!result) {
                ToastUtil.show(getContext(), "请先安装" + shareItem.title);
            }
            return result;
        }
        // Types without a mapped package return false with no toast, so they are never shared.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            // Dismissing with state loss avoids a failure when the click lands after the host
            // saved its state.
            dismissAllowingStateLoss();
        } else if (v == tvShare) {
            shareView.show();
            StatisticsTracker.ctrlClickOn("Page_CNHome", "button_forward_click");
        } else if (v == ivOpen) {
            // Removing the listener makes the open tap one-shot, so repeated taps cannot restart
            // the animation or schedule the card twice.
            ivOpen.setOnClickListener(null);
            ivOpen.setVisibility(View.GONE);
            ivOpenAnimation.setVisibility(View.VISIBLE);
            if (animatedImageDrawable != null) {
                animatedImageDrawable.start();
                animatedImageDrawable.setAnimatedLoopListener(new AnimatedLoopListener() {
                    @Override
                    public boolean onLoopCompleted(int loopNumber, int maxLoopCount) {
                        // With a max loop count of 1, the first completed loop hides the animation
                        // view, leaving the card visible.
                        if (loopNumber == maxLoopCount) {
                            ivOpenAnimation.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
                // The card appears 750 ms after the tap regardless of how long the animation runs,
                // so it can show while the animation is still playing.
                ivOpen.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCardView();
                    }
                }, 750);
            } else {
                showCardView();
            }
        }
    }

    /**
     * Reveals the card and the share button together; the share button only opens the panel once
     * the card can be rendered.
     */
    private void showCardView() {
        cardView.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
    }
}
