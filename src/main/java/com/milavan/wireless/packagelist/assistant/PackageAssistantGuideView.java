/*
 * Shows a floating, draggable assistant entry whose look depends on the source tag passed to
 * show(). For the package-list and logistic-detail sources it shows a static image with an
 * optional close button; for any other source it plays a Lottie animation once and then swaps to
 * that image. A tap opens the assistant dialog, unless an injected tap listener takes it instead,
 * and the close button hides the inner root layout. Displays, default taps and closes are logged
 * through StatisticsTracker with a shared source parameter and reported to AdEngine with the
 * entity's ad arguments.
 */
package com.milavan.wireless.packagelist.assistant;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.CNGGLottieView;

import java.util.HashMap;

import unnamed.DragTouchListener;
import unnamed.StatisticsTracker;

public class PackageAssistantGuideView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * When this static hook is non-null, each method passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body; the anonymous listeners below follow
     * the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    private ImageView closeView;
    private Context mContext;
    private RelativeLayout layoutRoot;
    private AnyImageView entryImageView;
    /**
     * Starts empty, so both source checks are false until show() sets a real tag.
     */
    private String mSource = "";
    private CNGGLottieView lottieView;
    /**
     * Set only through setDragTouchListener, and both touch methods call it without a null check,
     * so it must be set before the view receives any touch.
     */
    private DragTouchListener dragListener;
    private AuthAssistantEntity entity;
    /**
     * When non-null, a tap on the image or animation goes only to this listener.
     */
    private PackageAssistantGuideHelper.TapEventListener tapListener;
    /**
     * Set true by show() and cleared when the close button or a package-list tap hides the root
     * layout.
     */
    private boolean mShowing = false;
    /**
     * One map reused by every tracking call; show() overwrites its "source" entry, so later clicks
     * and closes carry the latest source.
     */
    private HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Kept after the first Lottie show so later show() calls don't register a second end listener.
     */
    private Animator.AnimatorListener lottieEndListener;

    public PackageAssistantGuideView(Context context) {
        this(context, null);
    }

    public PackageAssistantGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and listener wiring run however the view
     * is created.
     */
    public PackageAssistantGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
        }
        // A null event skips drag handling, but isDragging is still consulted below.
        if (event != null) {
            this.dragListener.handleTouchEvent(event);
        }
        // While a drag is in progress, the event is consumed here instead of reaching the default
        // touch handling.
        return this.dragListener.isDragging() || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev})).booleanValue();
        }
        if (ev != null) {
            this.dragListener.handleTouchEvent(ev);
        }
        // Intercepting during a drag takes the gesture away from the child image and animation, so
        // dragging the entry does not also fire their click handlers.
        return this.dragListener.isDragging() || super.onInterceptTouchEvent(ev);
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Inflates with attachToRoot true, so the findViewById calls below search the children
        // just added to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.package_assistant_guide_view, this, true);
        this.layoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        this.closeView = (ImageView) findViewById(R.id.guide_iv_close);
        this.entryImageView = (AnyImageView) findViewById(R.id.guide_iv_image_entry);
        this.lottieView = (CNGGLottieView) findViewById(R.id.guide_view_lottie);
        this.entryImageView.setOnClickListener(this);
        this.lottieView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        // Routes this view's own touches through onTouch, so drags that start outside the children
        // still reach the drag listener.
        setOnTouchListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
        } else if (v.getId() == R.id.guide_iv_close) {
            // 8 is View.GONE; only the inner root layout is hidden, while this view itself stays
            // attached.
            this.layoutRoot.setVisibility(8);
            this.mShowing = false;
            // The entity is null until show() runs, so a close before then skips the ad report.
            if (this.entity != null) {
                AdEngine.getInstance().reportAdsClose(this.entity.adUtArgs);
            }
            StatisticsTracker.ctrlClick("Page_CNPackageAssistant", "guide_float_close", this.trackParams);
        } else if (v.getId() == R.id.guide_view_lottie || v.getId() == R.id.guide_iv_image_entry) {
            // A tap listener replaces all default handling: no dialog, no ad click report, no
            // hiding and no click tracking.
            if (this.tapListener != null) {
                this.tapListener.onClick();
                return;
            }
            PackageAssistantDialog.Companion.showDialogWithSource(this.mContext, this.mSource);
            if (this.entity != null) {
                AdEngine.getInstance().reportAdsClick(this.entity.adUtArgs);
            }
            // Only the package-list source hides the entry after a tap; for other sources it stays
            // visible behind the dialog.
            if (isPackageListSource()) {
                this.layoutRoot.setVisibility(8);
                this.mShowing = false;
            }
            StatisticsTracker.ctrlClick("Page_CNPackageAssistant", "guide_float_click", this.trackParams);
        }
    }

    private boolean isPackageListSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8593e259", new Object[]{this})).booleanValue();
        }
        return TextUtils.equals(this.mSource, PackageAssistantConstants.PACKAGE_LIST_SOURCE);
    }

    private boolean isLogisticDetailSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("85a1f9da", new Object[]{this})).booleanValue();
        }
        return TextUtils.equals(this.mSource, PackageAssistantConstants.LOGISTIC_DETAIL_SOURCE);
    }

    /**
     * The entity must be non-null, since its URLs, showClose flag and ad arguments are read
     * without checks. Stores the source and entity, then picks the static or animated
     * presentation.
     */
    public void show(String source, AuthAssistantEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39d0144c", new Object[]{this, source, entity});
            return;
        }
        this.mSource = source;
        this.trackParams.put("source", this.mSource);
        this.entity = entity;
        this.mShowing = true;
        this.layoutRoot.setVisibility(0);
        // Sizes and aligns the image for the current source before any bitmap is loaded into it.
        initImageView();
        loadEntryImage(this.entryImageView, this.entity.guideEntryUrl);
        if (isPackageListSource() || isLogisticDetailSource()) {
            this.lottieView.setVisibility(8);
            this.entryImageView.setVisibility(0);
            // Only the exact string "true" shows the close button; any other value, including
            // null, hides it (0 is VISIBLE, 8 is GONE).
            this.closeView.setVisibility(TextUtils.equals(this.entity.showClose, "true") ? 0 : 8);
            loadEntryImage(this.entryImageView, this.entity.guideEntryUrl);
        } else {
            this.entryImageView.setVisibility(8);
            this.lottieView.setVisibility(0);
            // A repeat count of 0 plays the animation once, so onAnimationEnd fires and swaps in
            // the static image.
            this.lottieView.setRepeatCount(0);
            this.lottieView.doLottieNoCountLimit(this.entity.guideGifUrl, this.entity.guideEntryUrl);
            // The end listener is created and added only on the first show that takes this branch;
            // it is then reused.
            if (this.lottieEndListener == null) {
            this.lottieView.addAnimatorListener(this.lottieEndListener = new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                        return;
                    }
                    PackageAssistantGuideView.this.entryImageView.setVisibility(0);
                    // Reads the entity field at the moment the animation ends, so it follows
                    // whichever entity the latest show() stored.
                    PackageAssistantGuideView.this.closeView.setVisibility(TextUtils.equals(PackageAssistantGuideView.this.entity.showClose, "true") ? 0 : 8);
                    PackageAssistantGuideView.this.lottieView.setVisibility(8);
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    }
                }
            });
            }
        }
        // Display is logged through ctrlClick with the same tracking map used by tap and close.
        StatisticsTracker.ctrlClick("Page_CNPackageAssistant", "guide_float_display", this.trackParams);
        AdEngine.getInstance().reportAdsShow(this.entity.adUtArgs);
    }

    private void initImageView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe1aebf7", new Object[]{this});
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.entryImageView.getLayoutParams();
        // Logistic detail uses 52 x 46 dp and every other source uses 59 x 60 dp; both are
        // converted to pixels by DensityUtil.dip2px.
        int guideWidth = DensityUtil.dip2px(this.mContext, isLogisticDetailSource() ? 52.0f : 59.0f);
        int guideHeight = DensityUtil.dip2px(this.mContext, isLogisticDetailSource() ? 46.0f : 60.0f);
        // Fresh params are created only when the image has none; otherwise the existing params
        // keep their other fields and only the size changes.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(guideWidth, guideHeight);
        } else {
            layoutParams.width = guideWidth;
            layoutParams.height = guideHeight;
        }
        // RelativeLayout rule 9 is ALIGN_PARENT_LEFT and 11 is ALIGN_PARENT_RIGHT, with -1 meaning
        // TRUE. For example, logistic detail pins the image to the left edge and every other
        // source pins it to the right.
        layoutParams.addRule(isLogisticDetailSource() ? 9 : 11, -1);
        this.entryImageView.setLayoutParams(layoutParams);
    }

    private void loadEntryImage(final AnyImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cdda335", new Object[]{this, imageView, url});
        } else {
            // The bitmap is applied through UIThreadUtil.runOnUiThread, so setImageBitmap runs on
            // the UI thread whichever thread delivers the callback.
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onCompleted(final Bitmap bitmap, String url) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                        return;
                    }
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override // java.lang.Runnable
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override // com.milavan.wireless.adapter.img.ILoadCallback
                public void onFailed(Throwable tr) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, tr});
                    }
                }
            });
        }
    }

    /**
     * Returns the flag kept by show() and the hide paths, not a fresh check of the layout's
     * visibility.
     */
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d3c33646", new Object[]{this})).booleanValue();
        }
        return this.mShowing;
    }

    public void setDragTouchListener(DragTouchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("728609b6", new Object[]{this, listener});
            return;
        }
        this.dragListener = listener;
    }

    public void setTapEventListener(PackageAssistantGuideHelper.TapEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b00ac4c", new Object[]{this, listener});
            return;
        }
        this.tapListener = listener;
    }

    // Routes super calls requested by a patched method to the matching superclass method.
    public static Object ipc$super(PackageAssistantGuideView view, String methodName, Object... args) throws InstantReloadException {
        // Chooses the super call by the hash code of the requested method name.
        int hashCode = methodName.hashCode();
        if (hashCode == -1447998406) {
            return Boolean.valueOf(view.super$onTouchEvent((MotionEvent) args[0]));
        }
        if (hashCode == -407533570) {
            return Boolean.valueOf(view.super$onInterceptTouchEvent((MotionEvent) args[0]));
        }
        // Any name that matches neither hash throws, with the name, its hash and this class path
        // in the message.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/packagelist/assistant/PackageAssistantGuideView"));
    }

    /**
     * A static method cannot call super on an instance, so these private helpers expose the
     * superclass touch methods to ipc$super.
     */
    private boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
