/*
 * Supplies the default behaviour for a recommendation feed's view callbacks: building and loading
 * item images, adding an icon in front of titles, opening an item on click and showing a feedback
 * panel on long press. Click and long-press data come in one comma-separated string that each
 * handler splits and checks before use. A long-press removal calls the abstract removeItem with
 * the item's position, hides the panel, and then asks ResortEngine to re-rank the feed for pitId.
 * Each method first checks $ipChange; if it holds an IpChange, the call and its arguments go to it
 * and the local body is skipped.
 */
package com.milavan.wireless.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.recommend.rerank.ResortEngine;
import com.milavan.wireless.recommend.view.GuoGuoRecommendView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DefaultRecommendViewEvent implements GuoGuoRecommendView.OnRecommendViewEvent{
    /**
     * When set, every method here and in the inner callbacks hands its call to this object,
     * passing its method signature string and arguments instead of running its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private final Context mContext;
    private RecommendFeedBackView feedBackView;
    /**
     * Built once and shared by every image that setImage styles, so all items get the same
     * corners.
     */
    private RoundingParams roundingParams;
    /**
     * Identifies which feed ResortEngine should re-rank after the user removes an item from the
     * feedback panel.
     */
    private final long pitId;

    public DefaultRecommendViewEvent(Context context, long pitId) {
        this.mContext = context;
        this.pitId = pitId;

        roundingParams = new RoundingParams();
        // Rounds only the two top corners by 6dp and leaves the bottom corners square, in the
        // radii order top-left, top-right, bottom-right, bottom-left.
        roundingParams.setCornersRadii(DroidUtils.convertDipToPixel(context, 6), DroidUtils.convertDipToPixel(context, 6), 0, 0);
    }

    @Override
    public void onClick(View view, String spm, RecommendContent item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;Ljava/lang/String;Lcom/milavan/wireless/recommend/entity/RecommendContent;)V", new Object[]{this, view, spm, item});
        } else {
            if (TextUtils.isEmpty(spm) || item == null) return;
            // The click string must split into exactly a URL and a position. For example,
            // "detail/item,3" gives url "detail/item" and position 3, while a URL that itself
            // contains a comma gives more than two parts and the click is dropped.
            String spmSplit[] = spm.split(",");
            if (spmSplit.length != 2) {
                return;
            }

            final String url = spmSplit[0];
            // This parse is not inside a try block, so a non-numeric position throws out of
            // onClick before any statistics or navigation happen.
            int position = Integer.parseInt(spmSplit[1]);

            // The statistics value is updated before Router opens the URL.
            MilavanStatistics.updateSpmUrl("a312p.7906039.homeguesslike.item");
            Router.from(mContext).toUri(url);
            reportItemExposure(position, item, view);
        }
    }

    @Override
    public void setImage(ImageView imageView, String url) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setImage.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, imageView, url});
        } else {
            if (TextUtils.isEmpty(url)) return;
            // Only a SimpleDraweeView is styled and loaded. buildView creates that type, so views
            // from buildView always take this branch, while any other ImageView is left unchanged.
            if (imageView instanceof SimpleDraweeView) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                // Sets fade to zero so the image appears at once, using the shared top-rounded
                // corners and filling the view with a center crop.
                hierarchy.setFadeDuration(0);
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

                simpleDraweeView.setImageURI(url);
            }
        }
    }

    @Override
    public void loadTitleTag(String url, final TextView textView) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadTitleTag.(Ljava/lang/String;Landroid/widget/TextView;)V", new Object[]{this, url, textView});
        } else {
            // Stores the requested URL on the view so the async result can later be matched
            // against what the view currently wants. If the view gets reused for another title,
            // its tag changes and the stale icon is skipped.
            textView.setTag(url);
            ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, final String url) {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onCompleted.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", new Object[]{this, bitmap, url});
                    } else {
                        // The tag is read on the callback's thread before posting. The check below
                        // compares it with the URL the loader reports, and a null tag never
                        // matches.
                        final Object tag = textView.getTag();
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                if ($ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    // only apply the icon if the view still shows the requested tag
                                    if (tag != null && tag.equals(url)) {
                                        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                        // The icon is drawn at a fixed 30dp by 15dp, whatever the
                                        // bitmap's own size.
                                        drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 30), DensityUtil.dip2px(mContext, 15));
                                        // Puts two spaces in front of the title. The image span
                                        // replaces only the first one, and the second stays as a
                                        // gap between the icon and the text.
                                        SpannableString spanString = new SpannableString("  " + textView.getText());
                                        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                        spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        textView.setText(spanString);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onFailed.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                    }
                }
            });
        }
    }

    @Override
    public ImageView buildView(Context context) {
        if ($ipChange instanceof IpChange) {
            return (ImageView) $ipChange.ipc$dispatch("buildView.(Landroid/content/Context;)Landroid/widget/ImageView;", new Object[]{this, context});
        } else {
            // Returns a SimpleDraweeView so that setImage can apply its rounding and scaling to
            // it.
            return new SimpleDraweeView(context);
        }
    }

    @Override
    public void onLongClick(ViewGroup in, View view, String spm) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLongClick.(Landroid/view/ViewGroup;Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, in, view, spm});
        } else {
            try {
                // The long-press string holds position, item id and content id, for example
                // "4,123,456". A null string or a non-numeric position throws, and the catch below
                // logs it.
                String[] spms = spm.split(",");
                if( spms.length < 3) return ;

                final int realPosition = Integer.parseInt(spms[0]);
                String guessItemId = spms[1];
                String guessContentId = spms[2];

                //no data return
                if (TextUtils.isEmpty(guessItemId) || "0".equals(guessItemId)) {
                    return;
                }

                // A new panel is created on every long press and kept in the field. The delete
                // listeners read that field when they fire, so they hide whichever panel was
                // created last.
                feedBackView = RecommendFeedBackView.create(mContext, in);
                feedBackView.setIds(guessItemId, guessContentId);
                feedBackView.hide();
                feedBackView.setDeleteClickListener(new RecommendFeedBackView.onDeleteClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDeleteItem() {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onDeleteItem.()V", new Object[]{this});
                            return;
                        }
                        // Removes the item from the subclass's data before the re-rank, then hides
                        // the panel and sends the resort source for a single item.
                        removeItem(realPosition);
                        feedBackView.hide();
                        ResortEngine.Companion.getInstance().triggerResort(pitId, ResortEngine.ResortSource.AD_UNLIKE_ITEM);
                    }

                    @Override
                    public void onDeleteCategory() {
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onDeleteCategory.()V", new Object[]{this});
                            return;
                        }
                        // Follows the same steps as onDeleteItem, but reports a whole-category
                        // dislike as the resort source.
                        removeItem(realPosition);
                        feedBackView.hide();
                        ResortEngine.Companion.getInstance().triggerResort(pitId, ResortEngine.ResortSource.AD_UNLIKE_CATEGORY);
                    }
                });

                feedBackView.show(in, view);
            } catch (Exception e) {
                // Only the exception message is logged; the stack trace is not.
                MilavanLog.e("recommend onLongClick exception:", e.getMessage());
            }
        }
    }

    public void reportItemExposure(int position, RecommendContent item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILcom/milavan/wireless/recommend/entity/RecommendContent;)V", new Object[]{this, position, item});
        }
    }

    public void reportItemExposure(int position, RecommendContent item, View view) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILcom/milavan/wireless/recommend/entity/RecommendContent;Landroid/view/View;)V", new Object[]{this, position, item, view});
        }
    }

    /**
     * Called with the position parsed from the long-press string; subclasses remove the entry at
     * that index from their own list.
     */
    public abstract void removeItem(int index);
}
