/*
 * Loads an image URI described by an AnyImageViewParam into a Fresco SimpleDraweeView and applies
 * placeholder, failure, overlay, scale-type and rounding settings to its hierarchy. handleAttrs
 * turns XML attributes into the initial GenericDraweeHierarchy and seeds the rounding fields,
 * which later render calls read and overwrite. render stores the URI, the base ImageRequest, the
 * autoplay flag and a listener proxy in fields, then sends the new controller through the
 * overridden setController. When AnyImageViewManager.isAdapterUrl() is true, setController
 * rebuilds the controller for http URIs with a size-adjusted URL, or defers it until onSizeChanged
 * reports a size. With the fit option, onPreDraw waits for a positive laid-out size and loads
 * again with ResizeOptions, while the nested listener forwards pipeline events to the caller's
 * IRenderListener.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.alibaba.android.anyimageview.core.AnyImageViewAction;
import com.alibaba.android.anyimageview.core.IIntermediateRenderListener;
import com.alibaba.android.anyimageview.core.IRenderListener;
import com.milavan.wireless.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.taobao.tao.util.ImageUrlUtil;

import java.lang.ref.WeakReference;

/**
 * Registers itself as the pre-draw listener from render, so onPreDraw only runs after a render
 * with the fit option active.
 */
public class AnyImageView extends SimpleDraweeView implements ViewTreeObserver.OnPreDrawListener, AnyImageViewAction {

    /**
     * Last size seen by onSizeChanged, recorded only while isAdapterUrl is true; setController
     * treats a zero in either one as not yet measured.
     */
    private int mWidth;
    private int mHeight;
    /**
     * True while setController has postponed an http load; during that time, with isAdapterUrl
     * true, every setController call installs nothing until onSizeChanged clears it.
     */
    private boolean mDelayed;
    /**
     * Set on each render that carries a URI, false when the option is inactive; reused when
     * setController rebuilds the controller.
     */
    private boolean mIsAutoPlay;

    /**
     * Rounding state persists across render calls, so a radius or corner flag set once keeps
     * applying until overwritten; the corner flags start true in every constructor.
     */
    private boolean roundAsCircle;
    private float roundedCornerRadius;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;
    private boolean roundBottomLeft;
    private int roundingBorderColor;
    private float roundingBorderWidth;
    /**
     * Placeholder resource from XML, 0 when absent; render falls back to it when the param
     * supplies no placeholder.
     */
    private int placeholderId;
    /**
     * URI from the last render with an active imageURI; while it is null, setController passes
     * controllers straight through and onPreDraw does nothing.
     */
    private Uri mUri;
    /**
     * Request built in render, including any postprocessor; setController copies it with
     * fromRequest and swaps only the source, so those options survive the rebuild.
     */
    private ImageRequest mImageRequest;
    /**
     * Taken from the anyViewAspectRatio attribute, whose default is this field's own starting
     * value of 0.
     */
    private float mAspectRatio;

    /**
     * Replaced on every render with a URI and shared by the rebuilds in setController and
     * onPreDraw, so their callbacks reach the latest listener.
     */
    private DefaultRenderControllerListener mControlListenerProxy;//default process render result

    /**
     * Sets the same defaults as the other constructors but skips handleAttrs, so the hierarchy
     * built by the superclass is kept and placeholderId stays 0.
     */
    public AnyImageView(Context context) {
        super(context);
        mWidth = 0;
        mHeight = 0;
        mDelayed = false;
        mIsAutoPlay = false;
        this.roundTopLeft = true;
        this.roundTopRight = true;
        this.roundBottomRight = true;
        this.roundBottomLeft = true;
        this.mAspectRatio = 0;
        mControlListenerProxy = null;
    }

    /**
     * Defaults are assigned before handleAttrs so the XML values can override them, for example
     * turning off the all-true corner flags.
     */
    public AnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWidth = 0;
        mHeight = 0;
        mDelayed = false;
        mIsAutoPlay = false;
        this.roundTopLeft = true;
        this.roundTopRight = true;
        this.roundBottomRight = true;
        this.roundBottomLeft = true;
        this.mAspectRatio = 0;
        mControlListenerProxy = null;
        handleAttrs(context, attrs);
    }

    public AnyImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        mWidth = 0;
        mHeight = 0;
        mDelayed = false;
        mIsAutoPlay = false;
        this.roundTopLeft = true;
        this.roundTopRight = true;
        this.roundBottomRight = true;
        this.roundBottomLeft = true;
        this.mAspectRatio = 0;
        mControlListenerProxy = null;
        handleAttrs(context, attrs);
    }


    /**
     * The supplied hierarchy is kept because handleAttrs is not called, and setHierarchy is not
     * called to replace it.
     */
    public AnyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mWidth = 0;
        mHeight = 0;
        mDelayed = false;
        mIsAutoPlay = false;
        this.roundTopLeft = true;
        this.roundTopRight = true;
        this.roundBottomRight = true;
        this.roundBottomLeft = true;
        this.mAspectRatio = 0;
        mControlListenerProxy = null;
    }


    /**
     * The attribute is read as an int with -1 as the absent marker; any non-negative index is
     * mapped through Utils.convert2FrescoScaleType, and an absent or negative value returns the
     * default unchanged.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray typedArray, int attrId, ScalingUtils.ScaleType defaultScaleType) {
        int index = typedArray.getInt(attrId, -1);
        if (index >= 0) {
            return Utils.convert2FrescoScaleType(index);
        } else {
            return defaultScaleType;
        }
    }


    /**
     * Builds a new hierarchy that replaces the one set up by the super constructor; with null
     * attrs it still runs and produces a hierarchy with a 300 ms fade and default scale types.
     */
    private void handleAttrs(Context context, AttributeSet attrs) {
        // init default, 先设置为默认hierarchy中的值，如果AttributeSet有值，在设置为AttributeSet中的值
        Resources resources = context.getResources();

        // Local defaults used when an attribute is missing; any id left at 0 is skipped when the
        // builder is filled in.
        int fadeDuration = 300;
        float actualImageAspectRatio = 0;
        this.placeholderId = 0;
        ScalingUtils.ScaleType placeholderImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int retryImageId = 0;
        ScalingUtils.ScaleType retryImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int failureImageId = 0;
        ScalingUtils.ScaleType failureImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int progressBarImageId = 0;
        ScalingUtils.ScaleType progressBarImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int progressBarAutoRotateInterval = 0;
        int backgroundImageId = 0;
        ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        int overlayImageId = 0;
        int pressedStateOverlayImageId = 0;
        int roundWithOverlayColor = 0;

        // Border state is reset before reading, so a view without these attributes ends up with no
        // border.
        this.roundingBorderWidth = 0f;
        this.roundingBorderColor = 0;

        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                // The finally block recycles the TypedArray even if one of the reads throws.
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnyViewImageView);
                fadeDuration = typedArray.getInt(R.styleable.AnyViewImageView_anyFadeDuration, fadeDuration);
                actualImageAspectRatio = typedArray.getFloat(R.styleable.AnyViewImageView_anyViewAspectRatio, this.mAspectRatio);
                this.mAspectRatio = actualImageAspectRatio;

                this.placeholderId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyPlaceholderImage, placeholderId);
                placeholderImageScaleType = getScaleTypeFromXml(typedArray, R.styleable.AnyViewImageView_anyPlaceholderImageScaleType, placeholderImageScaleType);
                retryImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyRetryImage, retryImageId);
                retryImageScaleType = getScaleTypeFromXml(typedArray, R.styleable.AnyViewImageView_anyRetryImageScaleType, retryImageScaleType);
                failureImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyFailureImage, failureImageId);
                failureImageScaleType = getScaleTypeFromXml(typedArray, R.styleable.AnyViewImageView_anyFailureImageScaleType, failureImageScaleType);
                progressBarImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyProgressBarImage, progressBarImageId);
                progressBarImageScaleType = getScaleTypeFromXml(typedArray, R.styleable.AnyViewImageView_anyProgressBarImageScaleType, progressBarImageScaleType);
                // An interval of 0, the default, means the progress drawable is used as is rather
                // than wrapped in an AutoRotateDrawable.
                progressBarAutoRotateInterval = typedArray.getInteger(R.styleable.AnyViewImageView_anyProgressBarAutoRotateInterval, 0);

                actualImageScaleType = getScaleTypeFromXml(typedArray, R.styleable.AnyViewImageView_anyActualImageScaleType, actualImageScaleType);

                backgroundImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyBackgroundImage, backgroundImageId);
                overlayImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyOverlayImage, overlayImageId);


                pressedStateOverlayImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyPressedStateOverlayImage, pressedStateOverlayImageId);

                // round
                roundAsCircle = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundAsCircle, roundAsCircle);
                // These defaults are the current field values, false and 0 after construction;
                // getDimension returns the radius already converted to pixels.
                roundedCornerRadius = typedArray.getDimension(R.styleable.AnyViewImageView_anyRoundedCornerRadius, roundedCornerRadius);
                roundTopLeft = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundTopLeft, roundTopLeft);
                roundTopRight = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundTopRight, roundTopRight);
                roundBottomRight = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomRight, roundBottomRight);
                roundBottomLeft = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomLeft, roundBottomLeft);

                // round with overlay color
                roundWithOverlayColor = typedArray.getColor(R.styleable.AnyViewImageView_anyRoundWithOverlayColor, 0);
                // The pixel size is an int stored in a float field; 0 when absent, which keeps the
                // border check below false.
                this.roundingBorderWidth = typedArray.getDimensionPixelSize(R.styleable.AnyViewImageView_anyRoundingBorderWidth, 0);
                this.roundingBorderColor = typedArray.getColor(R.styleable.AnyViewImageView_anyRoundingBorderColor, roundingBorderColor);

            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }


        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        builder.setFadeDuration(fadeDuration);

        // An id of 0 means the attribute was absent, so no image is set for that layer.
        if (placeholderId > 0) {
            builder.setPlaceholderImage(resources.getDrawable(placeholderId), placeholderImageScaleType);
        }
        if (retryImageId > 0) {
            builder.setRetryImage(resources.getDrawable(retryImageId), retryImageScaleType);
        }


        if (failureImageId > 0) {
            builder.setFailureImage(resources.getDrawable(failureImageId), failureImageScaleType);
        }

        if (progressBarImageId > 0) {
            Drawable progressDrawable = resources.getDrawable(progressBarImageId);
            // Example: with an interval of 1000 the progress drawable is wrapped so it keeps
            // rotating; with 0 it stays static.
            if (progressBarAutoRotateInterval > 0) {
                progressDrawable = new AutoRotateDrawable(progressDrawable, progressBarAutoRotateInterval);
            }
            builder.setProgressBarImage(progressDrawable, progressBarImageScaleType);
        }

        if (backgroundImageId > 0) {
            builder.setBackground(resources.getDrawable(backgroundImageId));
        }
        if (overlayImageId > 0) {
            builder.setOverlay(resources.getDrawable(overlayImageId));
        }
        if (pressedStateOverlayImageId > 0) {
            builder.setPressedStateOverlay(getResources().getDrawable(pressedStateOverlayImageId));
        }

        builder.setActualImageScaleType(actualImageScaleType);

        // RoundingParams are attached only for a circle or a positive radius; with radius 0 and no
        // circle, a border or overlay colour from XML is not applied at all.
        if (this.roundAsCircle || this.roundedCornerRadius > 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(this.roundAsCircle);
            if (this.roundedCornerRadius > 0) {
                // Example: radius 8 with roundTopLeft false gives corner radii 0, 8, 8, 8 in the
                // order top-left, top-right, bottom-right, bottom-left.
                float topLeft = this.roundTopLeft ? this.roundedCornerRadius : 0;
                float topRight = this.roundTopRight ? this.roundedCornerRadius : 0;
                float bottomRight = this.roundBottomRight ? this.roundedCornerRadius : 0;
                float bottomLeft = this.roundBottomLeft ? this.roundedCornerRadius : 0;
                roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
            }

            if (roundWithOverlayColor != 0) {
                roundingParams.setOverlayColor(roundWithOverlayColor);
            }
            // A border needs both a non-zero colour and a positive width; either one alone is
            // ignored.
            if (this.roundingBorderColor != 0 && this.roundingBorderWidth > 0f) {
                roundingParams.setBorder(this.roundingBorderColor, this.roundingBorderWidth);
            }
            builder.setRoundingParams(roundingParams);
        }

        // Installs the hierarchy built here, replacing the one present until now.
        setHierarchy(builder.build());

    }

    /**
     * When a load was deferred, calls setController again with the current controller, which then
     * serves only as the caller context because the controller is rebuilt from mUri.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (AnyImageViewManager.isAdapterUrl()) {
            mWidth = w;
            mHeight = h;

            if (mDelayed) {
                mDelayed = false;
                setController(getController());
            }
        }
    }

    /**
     * Every controller set on this view goes through here; outside adapter mode, for non-pipeline
     * builders, and for URIs that don't start with http, the given controller is installed
     * unchanged.
     */
    @Override
    public void setController(DraweeController draweeController) {
        if (AnyImageViewManager.isAdapterUrl()) {
            if (getControllerBuilder() instanceof PipelineDraweeControllerBuilder) {
                PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();

                final Uri s = mUri;
                // Before the first render there is no URI to adjust, so the controller is
                // installed as given.
                if (s == null) {
                    super.setController(draweeController);
                    return;
                }

                // Only URI strings starting with http are rewritten or deferred; others fall
                // through with the controller passed in.
                if (s.toString().startsWith("http") || s.toString().startsWith("https")) {
                    // A zero width or height means onSizeChanged has not yet recorded a size, so
                    // the load waits.
                    if (mWidth != 0 && mHeight != 0) {
                        String url = s.toString();
                        // Passes the URL with the view's current getWidth() and getHeight() to
                        // ImageUrlUtil.adjustImageUrl, and the returned string becomes the new
                        // request source.
                        url = ImageUrlUtil.adjustImageUrl(url, getWidth(), getHeight(), null);

                        Uri uri = Uri.parse(url);
                        // The controller is rebuilt from mUri, not from the one passed in, keeping
                        // the last render's request options and listener. The passed controller
                        // becomes only the caller context, and setOldController lets the existing
                        // controller be reused.
                        draweeController = controllerBuilder.setAutoPlayAnimations(mIsAutoPlay)
                                .setCallerContext(draweeController)
                                .setImageRequest(ImageRequestBuilder.fromRequest(mImageRequest).setSource(uri).build())
                                .setControllerListener(mControlListenerProxy).setOldController(getController())
                                .build();
                    } else {
                        // wait for a measured size before loading
                        mDelayed = true;
                    }
                }
            }
        }

        // A deferred load installs nothing, so the previous controller stays on screen until
        // onSizeChanged replays it.
        if (AnyImageViewManager.isAdapterUrl() && mDelayed) {
            return;
        }

        super.setController(draweeController);
    }

    /**
     * Sets one radius on all four corners of the given params, without attaching them to the
     * hierarchy; null params are ignored.
     */
    private void setRoundedCorners(RoundingParams roundingParams, float round) {
        if (roundingParams == null)
            return;
        roundingParams.setCornersRadius(round);
    }


    /**
     * Builds new RoundingParams from four radii in the order top-left, top-right, bottom-right,
     * bottom-left; they are not attached to the hierarchy here.
     */
    private RoundingParams setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    private void setRoundAsCircle(RoundingParams roundingParams, boolean asCircle) {
        if (roundingParams == null)
            return;
        roundingParams.setRoundAsCircle(asCircle);
    }


    private void setborder(RoundingParams roundingParams, int borderColor, float borderWidth) {
        if (roundingParams == null)
            return;
        roundingParams.setBorder(borderColor, borderWidth);
    }


    /**
     * The id goes straight to the hierarchy, with no check that it is non-zero.
     */
    private void setPlaceholderImageByResourceId(int id) {
        getHierarchy().setPlaceholderImage(id);
    }

    private void setPlaceholderImage(Drawable drawable) {
        if (drawable == null)
            return;
        getHierarchy().setPlaceholderImage(drawable);
    }

    /**
     * The int type is an index mapped through Utils.convert2FrescoScaleType, the same mapping used
     * for the XML scale types.
     */
    private void setPlaceholderImageScaleType(Drawable drawable, int type) {
        if (drawable == null)
            return;
        getHierarchy().setPlaceholderImage(drawable, Utils.convert2FrescoScaleType(type));
    }

    /**
     * Sets the controller overlay, which is a different layer from the overlay that handleAttrs
     * sets on the builder.
     */
    private void setOverlay(Drawable drawable) {
        if (drawable == null)
            return;
        getHierarchy().setControllerOverlay(drawable);
    }

    private void setFailureImageScaleType(Drawable drawable, int type) {
        if (drawable == null)
            return;
        getHierarchy().setFailureImage(drawable, Utils.convert2FrescoScaleType(type));
    }

    private void setFailureImage(Drawable drawable) {
        if (drawable == null)
            return;
        getHierarchy().setFailureImage(drawable);
    }

    /**
     * Renders with no listener, so the proxy holds a weak reference to null and forwards no
     * callbacks.
     */
    @Override
    public void render(Object options) {
        this.render(options, null);
    }

    @Override
    public void render(Object options, IRenderListener listener) {
        if (!(options instanceof AnyImageViewParam)) {
            return;
        }

        AnyImageViewParam param = (AnyImageViewParam) options;

        // Without an active imageURI only appearance is updated, and the previous mUri, request
        // and listener proxy stay in place.
        if (param.imageURI.isActive) {
            mUri = (Uri) param.imageURI.value;

            // A new proxy per render, so pipeline callbacks report this render's URI and listener.
            mControlListenerProxy = new DefaultRenderControllerListener(listener, mUri, this);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(mUri);

            // onPreDraw unregisters itself once the view has a positive size, then reloads with
            // resize options.
            if (param.fit.isActive) {
                getViewTreeObserver().addOnPreDrawListener(this);
            }

            // Processor objects that are not a Postprocessor are ignored.
            if (param.processor instanceof Postprocessor) {
                imageRequestBuilder.setPostprocessor((Postprocessor) param.processor);
            }

            ImageRequest imageRequest = imageRequestBuilder.build();
            mImageRequest = imageRequest;

            if (param.isAutoPlay.isActive) {
                mIsAutoPlay = (Boolean) param.isAutoPlay.value;
            } else {
                mIsAutoPlay = false;
            }

            // Uses a fresh builder from Fresco rather than the view's own builder, and
            // setOldController lets the existing controller be reused.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder = controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder = controllerBuilder.setControllerListener(mControlListenerProxy);
            controllerBuilder = controllerBuilder.setAutoPlayAnimations(mIsAutoPlay);
            DraweeController draweeController = controllerBuilder.setOldController(getController()).build();
            // Goes through the overridden setController, so in adapter mode the URL may be
            // rewritten or the load deferred.
            setController(draweeController);
        }

        // Stored in the field; when true, the corner radii handling below is skipped.
        if (param.roundAsCircle.isActive) {
            this.roundAsCircle = (boolean) param.roundAsCircle.value;
        }

        // Placeholder order: resource id first, then drawable (with a scale type if one is given),
        // else the XML placeholderId when it is positive; when none apply, the hierarchy keeps its
        // current placeholder.
        if (param.placeHolderImageByResourceId.isActive) {
            this.setPlaceholderImageByResourceId((Integer) param.placeHolderImageByResourceId.value);
        } else if (param.placeholderImage.isActive) {
            Drawable drawable = (Drawable) param.placeholderImage.value;
            // Exactly one of the two drawable setters runs, chosen by whether a scale type is
            // supplied.
            if (!param.placeholderImageScaleType.isActive) {
                this.setPlaceholderImage(drawable);
            }

            if (param.placeholderImageScaleType.isActive) {
                this.setPlaceholderImageScaleType(drawable, (Integer) param.placeholderImageScaleType.value);
            }

        } else {
            if (placeholderId > 0) {
                this.setPlaceholderImageByResourceId(placeholderId);
            }
        }

        // The resource id is resolved through getResources(); when neither option is active, the
        // hierarchy keeps its current failure image.
        if (param.failureImageByResourceId.isActive) {
            Drawable drawable = getResources().getDrawable((Integer) param.failureImageByResourceId.value);
            this.setFailureImage(drawable);
        } else if (param.failureImage.isActive) {
            Drawable drawable = (Drawable) param.failureImage.value;
            this.setFailureImage(drawable);
        }

        // A fresh RoundingParams each render; the XML overlay colour is not kept in a field, so it
        // is carried only if param.overlayColor is active.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(this.roundAsCircle);

        if (!this.roundAsCircle) {
            if (param.radius.isActive) {
                // Radius and corner flags change only for a positive radius; an active radius of 0
                // leaves the earlier radius and flags in effect.
                if ((Float) param.radius.value > 0) {
                    this.roundedCornerRadius = (Float) param.radius.value;

                    if (param.isRoundTopLeft.isActive) {
                        this.roundTopLeft = (boolean) param.isRoundTopLeft.value;
                    }

                    if (param.isRoundTopRight.isActive) {
                        this.roundTopRight = (boolean) param.isRoundTopRight.value;
                    }

                    if (param.isRoundBottomLeft.isActive) {
                        this.roundBottomLeft = (boolean) param.isRoundBottomLeft.value;
                    }

                    if (param.isRoundBottomRight.isActive) {
                        this.roundBottomRight = (boolean) param.isRoundBottomRight.value;
                    }
                }
            }
            {
                // Example: radius 12 with both bottom flags false gives radii 12, 12, 0, 0; a
                // radius still at 0 leaves every corner square.
                float topLeft = this.roundTopLeft ? this.roundedCornerRadius : 0;
                float topRight = this.roundTopRight ? this.roundedCornerRadius : 0;
                float bottomRight = this.roundBottomRight ? this.roundedCornerRadius : 0;
                float bottomLeft = this.roundBottomLeft ? this.roundedCornerRadius : 0;

                roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
            }
        }


        // Both values must be given to update the border; otherwise the values from XML or an
        // earlier render are reused.
        if (param.borderColor.isActive && param.borderWidth.isActive) {
            this.roundingBorderColor = (int) param.borderColor.value;
            this.roundingBorderWidth = (float) param.borderWidth.value;
        }
        // Same rule as handleAttrs: non-zero colour and positive width, or no border.
        if (this.roundingBorderColor != 0 && this.roundingBorderWidth > 0f) {
            roundingParams.setBorder(this.roundingBorderColor, this.roundingBorderWidth);
        }


        if (param.overlay.isActive) {
            this.setOverlay((Drawable) param.overlay.value);
        }

        // A colour of 0 leaves the rounding method unchanged; any other value switches it to
        // OVERLAY_COLOR with that colour.
        if (param.overlayColor.isActive) {
            int roundWithOverlayColor = (int) param.overlayColor.value;
            if (roundWithOverlayColor != 0) {
                roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
                roundingParams.setOverlayColor(roundWithOverlayColor);
            }
        }

        if (param.scaleType.isActive) {
            int scaleType = (int) param.scaleType.value;
            // A negative index leaves the current actual-image scale type in place.
            if (scaleType >= 0) {
                getHierarchy().setActualImageScaleType(Utils.convert2FrescoScaleType(scaleType));
            }
        }

        // Applied on every render and replaces the hierarchy's rounding; with no circle and a zero
        // radius this gives square corners.
        getHierarchy().setRoundingParams(roundingParams);

    }


    /**
     * Always returns true, so drawing is never cancelled; it returns early when there is no URI or
     * the observer is no longer alive.
     */
    @Override
    public boolean onPreDraw() {
        if (mUri == null) {
            return true;
        }

        ViewTreeObserver vto = getViewTreeObserver();
        if (!vto.isAlive()) {

            return true;
        }
        int width = getWidth();
        int height = getHeight();
        // Fixes the layout params to the current size on every pass, including passes where the
        // size is still 0.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        // Example: at 300 by 200 the listener is removed and the image is requested with
        // ResizeOptions(300, 200).
        if (width > 0 && height > 0) {
            vto.removeOnPreDrawListener(this);

            // The request is built from mUri with only resize options, so the postprocessor and
            // autoplay flag from render are not applied to it.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(mUri);
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            imageRequestBuilder.setResizeOptions(resizeOptions);
            ImageRequest imageRequest = imageRequestBuilder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder = controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder = controllerBuilder.setControllerListener(mControlListenerProxy);
            PipelineDraweeController draweeController = (PipelineDraweeController) controllerBuilder.setOldController(getController()).build();
            // Goes through the overridden setController; in adapter mode, with an http mUri and a
            // recorded size, that rebuilds from mImageRequest instead of this resized request.
            setController(draweeController);

        }

        return true;

    }

    /**
     * Forwards Fresco controller events to the caller's IRenderListener, adding the URI and view;
     * it holds the view strongly and the listener only weakly.
     */
    private static class DefaultRenderControllerListener<INFO> extends BaseControllerListener<INFO> {

        private final String TAG = DefaultRenderControllerListener.class.getSimpleName();
        /**
         * If the caller keeps no other reference to its listener, the listener can be collected
         * and callbacks stop without any error.
         */
        private WeakReference<IRenderListener> mRenderListenerRef = null; //hold the reference, avoid memory leaks;
        /**
         * The URI given to render; callbacks report it even when setController loaded a
         * size-adjusted URL.
         */
        private Uri mUri;
        private AnyImageView mView;

        public DefaultRenderControllerListener(IRenderListener listener, Uri uri, AnyImageView view) {
            mRenderListenerRef = new WeakReference<IRenderListener>(listener);
            mUri = uri;
            mView = view;

        }

        /**
         * Reported to the listener as onStart when the request is submitted.
         */
        @Override
        public void onSubmit(String id, Object callerContext) {
            Log.d(TAG, id);
            super.onSubmit(id, callerContext);

            IRenderListener listener = mRenderListenerRef.get();
            if (listener != null) {
                listener.onStart(mUri.toString(), mView);
            }

        }

        @Override
        public void onFinalImageSet(
                String id,
                INFO imageInfo,
                Animatable animatable) {

            Log.d(TAG, id);
            super.onFinalImageSet(id, imageInfo, animatable);


            IRenderListener listener = mRenderListenerRef.get();
            // onCompleted fires only when the image info is a CloseableBitmap; other kinds of
            // final image get no completion callback.
            if (listener != null && imageInfo instanceof CloseableBitmap) {
                final CloseableBitmap closeableBitmap = (CloseableBitmap) imageInfo;

                // The bitmap is the one held by the pipeline's closeable image, passed on without
                // being copied here.
                Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                listener.onCompleted(mUri.toString(), mView, bitmap);

            }
        }

        @Override
        public void onIntermediateImageSet(String id, INFO imageInfo) {
            Log.d(TAG, id);
            super.onIntermediateImageSet(id, imageInfo);

            IRenderListener listener = mRenderListenerRef.get();
            // Intermediate events reach only listeners that also implement
            // IIntermediateRenderListener.
            if (listener != null && listener instanceof IIntermediateRenderListener) {
                ((IIntermediateRenderListener)listener).onIntermediateImageSet(mUri.toString(), mView);
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            Log.d(TAG, id);
            super.onIntermediateImageFailed(id, throwable);

            IRenderListener listener = mRenderListenerRef.get();
            // Same filter as for intermediate success; a plain IRenderListener never sees
            // intermediate failures.
            if (listener != null && listener instanceof IIntermediateRenderListener) {
                ((IIntermediateRenderListener)listener).onIntermediateImageFailed(mUri.toString(), mView, throwable);
            }
        }

        /**
         * Forwarded to onFailed with the throwable and, unlike the other callbacks, not logged
         * here.
         */
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);

            IRenderListener listener = mRenderListenerRef.get();
            if (listener != null) {
                listener.onFailed(mUri.toString(), mView, throwable);
            }
        }

        /**
         * Release events are not forwarded to the listener.
         */
        @Override
        public void onRelease(String id) {
            super.onRelease(id);

        }
    }
}
